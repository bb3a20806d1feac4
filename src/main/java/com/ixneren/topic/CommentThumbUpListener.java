/*
 * Toggles the thumb-up state of one comment on tap. It checks login, flips the status and count on
 * the bean, and repaints the icon and count colours. It then tells the item's thumb callback and
 * sends the change through CommentManager. The bean and views are changed before the request is
 * made.
 */
package com.ixneren.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentThumbUpListener implements View.OnClickListener {
    private final TopicReplyDetailActivity.BookCommentDetailItem item;
    private final CommentBean bean;
    private final ImageView thumbIcon;
    private final TextView thumbCount;

    CommentThumbUpListener(TopicReplyDetailActivity.BookCommentDetailItem item, CommentBean bean, ImageView thumbIcon, TextView thumbCount) {
        this.item = item;
        this.bean = bean;
        this.thumbIcon = thumbIcon;
        this.thumbCount = thumbCount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // Each early return still reports the click to the analytics auto-track helper, just as
        // the normal path does at the end.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.text_thumb_up_login_error);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        String userId = "";
        boolean isThumbUp = false;

        // An account with id 0 or less passes on with an empty user id; only a missing account
        // stops here.
        if (accountData != null && accountData.getId() > 0) {
            userId = String.valueOf(accountData.getId());
        } else {
            if (accountData == null) {
                ToastUtil.showToast2("请先登录！");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
        // Only a not-thumbed bean sets isThumbUp to true. A status other than the two known values
        // leaves the views unchanged but still sends thumbUp with false.
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == bean.getThumbUpStatus()) {
            bean.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
            bean.setThumbUpCount(bean.getThumbUpCount() + 1);
            thumbIcon.setImageResource(R.drawable.thumb_onclicked);
            thumbIcon.setColorFilter(item.context.getResources().getColor(R.color.text_color_not_read_chapters));
            thumbCount.setTextColor(item.context.getResources().getColor(R.color.FFFFA400));
            isThumbUp = true;
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == bean.getThumbUpStatus()) {
            bean.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
            // The count floors at zero: 5 becomes 4, and 0 stays 0.
            bean.setThumbUpCount((bean.getThumbUpCount() > 0) ? bean.getThumbUpCount() - 1 : 0);
            thumbIcon.setImageResource(R.drawable.thumb_onclick_normal);
            thumbIcon.setColorFilter(item.context.getResources().getColor(R.color.color_E63430));
            thumbCount.setTextColor(item.context.getResources().getColor(R.color.color_666666));
        }

        if (isThumbUp) {
            EventTracker.getInstance().trackTopicEvent("favoriteComment", "", item.topicName, bean.getUser().getId() + "");
        }
        // The callback runs after the bean has changed, so CommentThumbBackListener caches the
        // updated status and count.
        if (item.thumbBack != null) {
            item.thumbBack.onThumbClick(bean, isThumbUp);
        }

        CommentManager.getInstance().thumbUp(isThumbUp, String.valueOf(bean.getCommentId()), userId, bean.getTopicId());
        // The text is taken from the bean after the update, so un-thumbing from 5 shows 4.
        thumbCount.setText(String.valueOf(bean.getThumbUpCount()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
