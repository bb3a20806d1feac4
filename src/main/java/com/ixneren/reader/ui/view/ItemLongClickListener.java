package com.ixneren.reader.ui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a bookmark asks whether to delete it.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookMarkListContentView view;

    ItemLongClickListener(BookMarkListContentView view) {
        this.view = view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View item, int position, long id) {
        view.showDeleteDialog(position);
        return true;
    }
}
