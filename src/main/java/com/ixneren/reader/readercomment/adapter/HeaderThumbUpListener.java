/*
 * Toggles the like on the comment shown in a detail header, following the same login gate and
 * optimistic status and count flip as the row listeners. It restyles the icon and count for day or
 * night mode, sets the new count text, sends the state to CommentManager, and then tells the
 * header's heaerThumbBack callback which direction was taken. No EventTracker event is sent from
 * here.
 */
package com.ixneren.reader.readercomment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class HeaderThumbUpListener implements View.OnClickListener {
    final ReaderCommentDetailHeader header;
    final CommentBean comment;
    final ImageView thumbIcon;
    /**
     * Both views belong to the header and are restyled in place.
     */
    final TextView countText;

    HeaderThumbUpListener(ReaderCommentDetailHeader header, CommentBean comment,
                          ImageView thumbIcon, TextView countText) {
        this.header = header;
        this.comment = comment;
        this.thumbIcon = thumbIcon;
        this.countText = countText;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.network_not_login_comment_thumbup);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        final AccountData account = GlobalApp.getInstance().getAccountData();
        String uid = "";
        // A non-null account with id 0 or less goes on with an empty uid, and only a null account
        // shows the login toast.
        if (account == null || account.getId() <= 0) {
            if (null == account) {
                ToastUtil.showToast2("请先登录！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else {
            uid = String.valueOf(account.getId());
        }

        // up stays false when the status matches neither constant. In that case nothing is
        // restyled, but the server call and callback still receive false.
        boolean up = false;
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbUpStatus()) {
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
            // Example: 12 not liked becomes 12 + 1 = 13 liked.
            comment.setThumbUpCount(comment.getThumbUpCount() + 1);
            thumbIcon.setImageResource(R.drawable.comment_big_praise);
            thumbIcon.setColorFilter(header.isNight ? Color.parseColor("#004A8D") : header.context.getResources().getColor(R.color.colorPrimary));
            countText.setTextColor(header.isNight ? Color.parseColor("#004A8D") : header.context.getResources().getColor(R.color.colorPrimary));
            up = true;
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbUpStatus()) {
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
            // The decrement stops at zero: 0 liked becomes 0 unliked.
            comment.setThumbUpCount(comment.getThumbUpCount() > 0 ? comment.getThumbUpCount() - 1 : 0);
            thumbIcon.setImageResource(R.drawable.comment_big_thumup);
            thumbIcon.setColorFilter(header.isNight ? Color.parseColor("#555555") : header.context.getResources().getColor(R.color.gray_55));
            countText.setTextColor(header.isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
        }
        // Here the label updates before the server call, so the screen shows the new count even if
        // the request fails later.
        countText.setText(String.valueOf(comment.getThumbUpCount()));
        // 点赞或取消点赞  状态
        CommentManager.getInstance().thumbUp(up, String.valueOf(comment.getCommentId()), uid, comment.getTopicId());
        // The callback is optional. It gets null for its first argument and only the direction, so
        // the receiver must take the comment from its own state.
        if (header.heaerThumbBack != null) {
            header.heaerThumbBack.onThumbBack(null, up);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
