/*
 * Holds the placeholder row that MyTaskListAdatper inflates for its empty view type, and keeps a
 * reference to that adapter.
 */
package com.ixneren.reader.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    final MyTaskListAdatper adapter;

    EmptyViewHolder(MyTaskListAdatper adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
