/*
 * Fills the shared record page with withdrawal records and makes each row open its detail screen
 * with the record's detail text. Loading and paging come from the base class; this subclass
 * supplies the adapter, title, server type value and parse type.
 */
package com.ixneren.reader.integral.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.R;
import com.ixneren.reader.integral.IntegralChangeDetailActivity;
import com.ixneren.reader.integral.adapter.IntegralChangeRecordAdapter;
import com.ixneren.reader.integral.model.IntegralChangeItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The withdrawal records page of the earnings screen.
 */
public class ChangeRecordTab extends RecordTab<IntegralChangeItem> {

    public ChangeRecordTab(Context context) {
        super(context, new IntegralChangeRecordAdapter(context));
        // a record opens its detail page
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter directly because no header views are added to this
                // list; added headers would shift the index.
                IntegralChangeItem item = adapter.getItem(position);
                mContext.startActivity(IntegralChangeDetailActivity.instance(mContext, item.getDetail()));
            }
        });
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.integral_tab_change);
    }

    @Override
    protected String getType() {
        return "change";
    }

    @Override
    protected Type getItemsType() {
        // Must name the same item class the adapter holds, since the base class hands the parsed
        // list straight to adapter.addItems.
        return new TypeToken<List<IntegralChangeItem>>() {
        }.getType();
    }
}
