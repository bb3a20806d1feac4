/*
 * DislikeCallback is attached to the dislike dialog by DislikeClickListener. It takes no action on
 * selection, show, cancel or refuse.
 */
package com.cysanor.wutong.callback;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

class DislikeCallback implements GMDislikeCallback {
    final DislikeClickListener owner;

    DislikeCallback(DislikeClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onSelected(int position, String value) {
    }

    @Override
    public void onShow() {
        /*反馈弹窗展示的回调*/
    }

    @Override
    public void onCancel() {
        /*不喜欢弹窗点击的取消的回调*/
    }

    @Override
    public void onRefuse() {
    }
}
