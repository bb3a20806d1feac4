/*
 * Title bar handler for UserCenterMoreActivity: the left button closes the activity and the right
 * buttons do nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * 用户中心更多标题监听器
 */
class UserCenterMoreTitleListener extends TitleBarView.TitleBarListener {
    
    private final UserCenterMoreActivity activity;
    
    UserCenterMoreTitleListener(UserCenterMoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLeftClick() {
        // finish() pops this screen and returns to whatever screen opened it.
        activity.finish();
    }
    
    @Override
    public void onRightClick(int buttonId) {
        // 无需处理
    }
}
