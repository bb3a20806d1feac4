/*
 * Handles a tap on the publish control of the book comment list by checking the signed-in account,
 * sending accounts without a bound mobile number to a binding dialog, and otherwise opening the
 * comment editor for the current book. Each of the three exit paths reports the click to the
 * Sensors analytics helper before returning.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;
import com.ixneren.readerapi.common.CommentConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentPublishClickListener implements View.OnClickListener {
    final BookCommentListActivity activity;


    BookCommentPublishClickListener(BookCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The source page id, e.g. "book_42" when mBookId is 42, goes both to the binding dialog
        // and to the editor intent.
        String pageId = "book_" + activity.mBookId;
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        // No account data means nobody is signed in, so only a toast is shown.
        if (accountData == null) {
            ToastUtil.showToast2("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!accountData.isBind()) {
            BindMobileNumber bindMobileFragment = BindMobileNumber.newInstanceWithSource(pageId, "5001", "1-1", "书评");
            bindMobileFragment.show(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Requests a book-type comment editor with hot sort and detail mode, passing the book name
        // and author along.
        Intent intent = BookCommentPublishActivity.buildIntent(activity, activity.mBookId, (Integer.parseInt("1")), CommentConstants.COMMENT_TYPE.BOOK_TYPE.value,
                CommentConstants.SORT_TYPE.HOT_TYPE.value, CommentConstants.FUN_TYPE.DETAIL_TYPE.value, pageId, "", "", "",
                activity.booName, activity.bookAuthor, "comment", 0);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
