/*
 * Fills the shared record page with coin income records. The base class loads and pages them, and
 * this subclass gives the adapter, the title, the type value sent to the server and the list type
 * used to parse them.
 */
package com.ixneren.reader.integral.view;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.R;
import com.ixneren.reader.integral.adapter.IntegralGotRecordAdapter;
import com.ixneren.reader.integral.model.IntegralGotItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The coin income records page of the earnings screen.
 */
public class GotRecordTab extends RecordTab<IntegralGotItem> {

    public GotRecordTab(Context context) {
        super(context, new IntegralGotRecordAdapter(context));
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.integral_tab_got);
    }

    @Override
    protected String getType() {
        // Sent as the type query parameter, so each tab's value selects its kind of records.
        return "got";
    }

    @Override
    protected Type getItemsType() {
        return new TypeToken<List<IntegralGotItem>>() {
        }.getType();
    }
}
