/*
 * Toggles the like state of a comment in the book detail list. It flips the bean's status and
 * count in place, swaps the icon and colours, and sends the new state to CommentManager. It then
 * shows the count from the bean. A logged-out user or missing account data stops early with a
 * toast, and every path ends by tracking the click.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点赞点击监听器
 */
class ThumbUpClickListener implements View.OnClickListener {
    
    private final BookDetailActivity.CommentAdapterListItem item;
    private final CommentBean comment;
    private final ImageView thumbIcon;
    private final TextView thumbCount;
    
    ThumbUpClickListener(BookDetailActivity.CommentAdapterListItem item, CommentBean comment,
                         ImageView thumbIcon, TextView thumbCount) {
        this.item = item;
        this.comment = comment;
        this.thumbIcon = thumbIcon;
        this.thumbCount = thumbCount;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A logged-out user gets a toast, and the bean and views stay unchanged.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(2131690323);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        String userId = "";
        // userId stays empty when account data exists but its id is 0 or below; the toggle still
        // goes ahead and sends that empty id.
        if (accountData != null && accountData.getId() > 0) {
            userId = String.valueOf(accountData.getId());
        } else {
            if (accountData == null) {
                ToastUtil.showToast2("请先登录！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        boolean isUp = false;
        // Only the two known status values change the bean and views. Any other value leaves isUp
        // false and nothing changed, and the thumbUp call below still runs.
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbUpStatus()) {
            // 点赞
            isUp = true;
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
            int thumbCountData = comment.getThumbUpCount();
            // The count goes up by one, for example 7 becomes 8.
            comment.setThumbUpCount(thumbCountData + 1);
            // 设置图片
            thumbIcon.setImageResource(2131231049);
            thumbIcon.setColorFilter(item.context.getResources().getColor(2131100071));
            // 更新UI
            thumbCount.setTextColor(item.context.getResources().getColor(2131099974));
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbUpStatus()) {
            // 取消点赞
            isUp = false;
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
            int thumbCountData = comment.getThumbUpCount();
            // The decrement stops at zero, so a count already at 0 stays 0 rather than becoming
            // -1.
            comment.setThumbUpCount(thumbCountData > 0 ? thumbCountData - 1 : 0);
            // 设置图片
            thumbIcon.setImageResource(2131231051);
            thumbIcon.setColorFilter(item.context.getResources().getColor(2131099958));
            // 更新UI
            thumbCount.setTextColor(item.context.getResources().getColor(2131099838));
        }

        // 同步点赞状态
        CommentManager.getInstance().thumbUp(isUp, String.valueOf(comment.getCommentId()), userId, comment.getTopicId());
        // The label is read back from the bean after the thumbUp request is made, so it shows the
        // in-memory count whichever branch ran.
        thumbCount.setText(String.valueOf(comment.getThumbUpCount()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
