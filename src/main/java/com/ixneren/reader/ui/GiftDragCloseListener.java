/*
 * Ties the gift screen's drag layout to the activity. When the layout is dragged closed,
 * GiftActivity finishes; open and drag-progress events are ignored.
 */
package com.ixneren.reader.ui;

import com.cysanor.library.dialog.widget.SmartDragLayout;

class GiftDragCloseListener implements SmartDragLayout.OnCloseListener {
    final GiftActivity activity;

    GiftDragCloseListener(GiftActivity giftActivity) {
        this.activity = giftActivity;
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onDrag(int y, float fraction, boolean up) {
    }
}
