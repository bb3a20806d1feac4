/*
 * Handles the init-config network response. It stores the response's data object on the owner and
 * in preferences under ic_data, then parses it into the shared InitConfig. It calls the owner's
 * initialize when the owner reports init success. Any error is passed to the owner's error handler
 * and clears the owner's configReady flag.
 */
package app.startup;

import com.google.gson.Gson;
import com.sntech.ads.impl.entity.InitConfig;
import com.sntech.net.NetCallback;

import org.json.JSONObject;

import app.storage.PrefsStore;

public final class ConfigFetchCallback implements NetCallback {

    public final InitConfigLoader owner;

    public ConfigFetchCallback(InitConfigLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String resultBody) {
        try {
            JSONObject json = new JSONObject(resultBody);
            // A response without data first removes the cached ic_data entry, then throws into the
            // catch below.
            if (!json.has("data")) {
                PrefsStore.getPrefs().edit().remove("ic_data").apply();
                throw new Exception("no data");
            }

            owner.configJson = json.getJSONObject("data").toString();
            PrefsStore.putString("ic_data", owner.configJson);

            try {
                AppConfig.initConfig = new Gson().fromJson(owner.configJson, InitConfig.class);
            } catch (Exception ignored) {
                // an unparsable config leaves the previous one in place
            }
            if (owner.isInitSuccess()) {
                owner.initialize();
            }
        } catch (Exception e) {
            owner.handleError(e);
            owner.configReady = false;
        }
    }

    @Override
    public void onFailure(Exception e) {
        owner.handleError(e);
        owner.configReady = false;
    }
}
