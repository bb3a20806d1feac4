/*
 * Holds a result code and a list of ResourceItem entries, built from JSON by fromJson and written
 * back to a JSON string by toString. The two directions use different layouts: fromJson reads
 * result and plugins from inside a data object, while toString writes result at the top level and
 * the items under data.
 */
package app.plugin;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginResponse implements Serializable {

    public final int resultCode;
    public final ArrayList plugins = new ArrayList();

    @Override
    public final String toString() {
        try {
            JSONObject object = new JSONObject();
            object.put("result", resultCode);

            JSONArray array = new JSONArray();
            if (plugins != null) {
                for (Iterator localIterator = plugins.iterator();
                     localIterator.hasNext();
                        ) {
                    ResourceItem pluginItem  = (ResourceItem) localIterator.next();
                    // Each element must be a ResourceItem, since the public raw list accepts any
                    // object; anything else fails this cast.
                    array.put(pluginItem.toJson());
                }
            }
            object.put("data", array);
            return object.toString();
        } catch (JSONException e) {
            // JSON errors are rethrown unchecked, so toString never throws a checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * A null list makes addAll throw NullPointerException.
     */
    public PluginResponse(int resultCode, List<ResourceItem> carrots) {
        this.resultCode = resultCode;
        this.plugins.addAll(carrots);
    }

    @NonNull
    public static PluginResponse fromJson(JSONObject json) {
        try {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                // A missing or non-object data member fails here rather than yielding an empty
                // response.
                throw new RuntimeException("data is null");
            }
            // optInt returns 0 when result is absent or not numeric.
            int result = data.optInt("result");
            ArrayList<ResourceItem> items = new ArrayList<>();

            // A missing plugins array gives an empty item list rather than an error.
            JSONArray array = data.optJSONArray("plugins");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    items.add(ResourceItem.fromJson(array.getJSONObject(i)));
                }
            }
            return new PluginResponse(result, items);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
