/*
 * Passes shelf group events on to FrameActivity, acting only in the matching mode. Clearing a
 * selection and ending a selection operation act only in select mode. Closing opens the sliding
 * panel only outside select mode, and an empty selection change needs no handling.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;

/**
 * 书架管理监听器
 */
class FrameShelfListener implements ShelfBooksGroupLayout.ShelfGroupListener {
    
    private final FrameActivity activity;
    
    FrameShelfListener(FrameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSelectModeCleared() {
        if (activity.isSelectMode()) {
            activity.doSelectChanged(-1);
        }
    }
    
    @Override
    public void onSelectOperateEnd() {
        if (activity.isSelectMode()) {
            activity.endSelectOperate();
        }
    }
    
    @Override
    public void onSelectChangedEmpty() {
        // 无需处理
    }
    
    @Override
    public void onClosed() {
        // The sliding panel opens only when no selection is active, so closing a group during
        // selection leaves the panel as it was.
        if (!activity.isSelectMode()) {
            activity.openSliding();
        }
    }
}
