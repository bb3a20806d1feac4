package com.ixneren.reader.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The "nothing found" row; it shows the layout as it is. */
class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    PlaceholderViewHolder(SearchAdapter adapter, View itemView) {
        super(itemView);
    }
}
