/*
 * Handles a tap on a book's comment entry. When the item carries a non-empty bookId, it logs the
 * action and opens BookCommentListActivity. The extras carry the book's id, name, author, grade
 * and cover, plus the comment count given at construction.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.ActionLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentItemClickListener3 implements View.OnClickListener  {
    final BookDetailActivity.CommentAdapterListItem item;
    final int commentCount;

    CommentItemClickListener3(BookDetailActivity.CommentAdapterListItem item,int commentCount) {
        this.item = item;
        this.commentCount = commentCount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.bookId)) {
            ActionLogger.getInstance().log(item.bookId, "5044", "1-2");
            Intent intent = new Intent(item.getContext(), BookCommentListActivity.class);
            intent.putExtra("bookId", item.bookId);
            intent.putExtra("commentCount", commentCount);
            intent.putExtra("bookName", item.bookName);
            intent.putExtra("author", item.bookAuthor);
            intent.putExtra("grade", item.bookGrade);
            intent.putExtra("bookCover", item.bookCover);
            item.getContext().startActivity(intent);
        }
        // This call sits outside the bookId check, so taps on items without a bookId are still
        // reported to the click tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
