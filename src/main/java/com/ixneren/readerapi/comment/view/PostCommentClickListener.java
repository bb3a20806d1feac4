/*
 * Handles the post button of CommentPopupWindow. After checking login, it either opens the mobile
 * binding dialog for an unbound account or starts PostChapterCommentActivity for the chapter, and
 * it dismisses the popup in both of those cases. It writes the popup's commentKey and reads its
 * chapterType and context, so it relies on the popup still holding its context when clicked. Every
 * exit reports the click to the Sensors Data auto-track helper.
 */
package com.ixneren.readerapi.comment.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.PostChapterCommentActivity;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class PostCommentClickListener implements View.OnClickListener {

    final CommentPopupWindow owner;
    final String bookId;
    final String chapterId;
    final ShelfBook book;
    final Context context;
    PostCommentClickListener(CommentPopupWindow owner,String bookId,String chapterId,ShelfBook book,Context context) {
        this.owner = owner;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.book = book;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tracking event fires before any check, so it is recorded even for logged-out clicks.
        EventTracker.getInstance().track("2019", "1-5");
        // There are two login checks, first the login state and then a non-null account; each
        // fails with a toast and returns without dismissing the popup.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.login_first_text);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        AccountData user = GlobalApp.getInstance().getAccountData();
        if(user == null){
            ToastUtil.showToast2("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if(!user.isBind()){
            // The dialog is shown on owner.context cast to Activity, so the popup must be hosted
            // by an Activity.
            BindMobileNumber.newInstanceWithSource(bookId, "2019", "1-5", "章节评论")
                    .show((Activity) owner.context);
        }else {
            // Rebuilt in the same format that loadComments uses.
            owner.commentKey = "chapter_" + bookId + "_" + chapterId;
            // With a shelf book the intent also carries the book name and author; without one it
            // carries only the ids, chapter type and key.
            if (book != null) {
                context.startActivity(PostChapterCommentActivity.newIntent(context,
                        bookId, chapterId,
                        owner.chapterType, owner.commentKey,
                        book.getBookName(), book.getAuthorName(), "reader"));
            } else {
                context.startActivity(PostChapterCommentActivity.newIntent(context,
                        bookId, chapterId,
                        owner.chapterType, owner.commentKey, "reader"));
            }
            // Replaces the activity transition with the zero animations.
            if (owner.context instanceof Activity) {
                ((Activity) owner.context).overridePendingTransition(R.anim.zero, R.anim.zero);
            }
        }
        // Dismissing runs the popup's onDismiss, which clears owner.context, so it has to come
        // after the reads of owner.context above.
        owner.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
