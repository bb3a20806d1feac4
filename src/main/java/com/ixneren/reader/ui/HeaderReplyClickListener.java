package com.ixneren.reader.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The like area of the comment at the top of the detail screen: toggles the like at once
 * (icon and count), stores it on the server and tells the other screens (CommentThumbupBean).
 * A reply's like area (ItemReplyClickListener) does the same, then runs its own onToggled().
 */
class HeaderReplyClickListener implements View.OnClickListener {
    final CommentDelegateItem item;
    final CommentBean comment;
    final ImageView likeIcon;
    final TextView likeCount;

    HeaderReplyClickListener(CommentDelegateItem item, CommentBean comment, ImageView likeIcon, TextView likeCount) {
        this.item = item;
        this.comment = comment;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (toggle(item.getContext().getResources(), comment, likeIcon, likeCount)) {
            onToggled();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** After the like was toggled by a signed-in user. */
    void onToggled() {
    }

    /** Toggles the like of comment; false when nobody is signed in. */
    static boolean toggle(android.content.res.Resources res, CommentBean comment, ImageView likeIcon, TextView likeCount) {
        AccountData account = GlobalApp.getInstance().getAccountData();
        if (account == null || account.getId() <= 0) {
            ToastUtil.showToast2("请先登录！");
            return false;
        }
        boolean up = comment.getThumbUpStatus() != CommentConstants.THUMBUP_STATUS.THUMBUP.value;
        int count = comment.getThumbUpCount() + (up ? 1 : -1);
        comment.setThumbUpCount(Math.max(count, 0));
        comment.setThumbUpStatus(up ? CommentConstants.THUMBUP_STATUS.THUMBUP.value : CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
        likeIcon.setImageResource(up ? R.mipmap.ic_liked : R.mipmap.ic_like);
        likeIcon.setColorFilter(res.getColor(up ? R.color.blue_a : R.color.grey_9));
        likeCount.setText(String.valueOf(comment.getThumbUpCount()));
        CommentManager.getInstance().thumbUp(up, String.valueOf(comment.getCommentId()), String.valueOf(account.getId()), comment.getTopicId());
        RxObject event = new RxObject();
        event.setBean(new CommentThumbupBean(String.valueOf(comment.getCommentId()), up));
        EventBus.getDefault().post(event);
        return true;
    }
}
