/*
 * Popup dismiss listener tied to the bookshelf fragment whose dismiss callback takes no action.
 */
package com.ixneren.reader.index.fragment;

import android.widget.PopupWindow;

class BookShelfDismissListener implements PopupWindow.OnDismissListener {
    final BookShelfFragment fragment;

    BookShelfDismissListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
    }
}
