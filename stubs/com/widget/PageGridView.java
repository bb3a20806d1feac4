// Stands in for the app's copied paged grid widget: a grid of the adapter's items that reports
// taps as (grid, position).
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class PageGridView extends GridView {

    public interface OnItemClickListener {
        void onItemClick(PageGridView parent, int position);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(PageGridView.this, position);
            }
        });
    }
}
