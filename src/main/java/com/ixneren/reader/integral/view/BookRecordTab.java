/*
 * Fills the shared record page with book exchange records. The base class does the loading and the
 * list, and this subclass supplies the adapter, the tab title, the type value sent to the server
 * and the list type the data is parsed into.
 */
package com.ixneren.reader.integral.view;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.R;
import com.ixneren.reader.integral.adapter.IntegralBookRecordAdapter;
import com.ixneren.reader.integral.model.IntegralBookItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The book exchange records page of the earnings screen.
 */
public class BookRecordTab extends RecordTab<IntegralBookItem> {

    public BookRecordTab(Context context) {
        super(context, new IntegralBookRecordAdapter(context));
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.integral_tab_book);
    }

    @Override
    protected String getType() {
        return "book";
    }

    @Override
    protected Type getItemsType() {
        // The anonymous TypeToken subclass keeps the full generic List<IntegralBookItem> type,
        // which a plain class literal would lose.
        return new TypeToken<List<IntegralBookItem>>() {
        }.getType();
    }
}
