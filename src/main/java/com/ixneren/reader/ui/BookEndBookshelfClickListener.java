/*
 * Handles the bookshelf button on the book-end page. If notifications are off, it asks the
 * activity to set them up, then enables push through PushAgent. When the book is not on the shelf
 * yet, it adds it and broadcasts the new shelf entry. When notifications are enabled, it
 * subscribes to book updates. It depends on BookEndActivity's notificationEnabled, inBookshelf and
 * bookInfo fields.
 */
package com.ixneren.reader.ui;

import android.os.Message;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.util.MessageCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.message.PushAgent;

class BookEndBookshelfClickListener implements View.OnClickListener {
    final BookEndActivity activity;

    BookEndBookshelfClickListener(BookEndActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (!activity.notificationEnabled)
            activity.setNotification();
        PushAgent mPushAgent = PushAgent.getInstance(activity);
        mPushAgent.enable(new PushCallback(this));

        // The shelf entry is built from bookInfo, given the Type_IxneRen book type and stamped
        // with the current time as its last read time.
        if (!activity.inBookshelf && activity.bookInfo != null) {
            ShelfBook mShelfBook = new ShelfBook();
            mShelfBook.setBookId(activity.bookInfo.getBookId());
            mShelfBook.setAuthorName(activity.bookInfo.getAuthorName());
            mShelfBook.setBookName(activity.bookInfo.getBookName());
            mShelfBook.setBookImgUrl(activity.bookInfo.getBookImg());
            mShelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
            mShelfBook.setBookId(activity.bookInfo.getBookId());
            mShelfBook.setStatus(activity.bookInfo.getBookStatue());
            mShelfBook.setLastReadTime(System.currentTimeMillis());
            ShelfManager.getInstance().addBook(mShelfBook, "bookend");
            // Message 519 with arg1 0 carries the new ShelfBook to MessageCenter.
            Message message = new Message();
            message.what = 519;
            message.arg1 = 0;
            message.obj = mShelfBook;
            MessageCenter.sendMessage(message);
        }
        // notificationEnabled is checked again here, after the setNotification call above, and
        // subscribeBookUpdate receives bookInfo whether or not it is null.
        if (activity.notificationEnabled)
            activity.subscribeBookUpdate(activity.bookInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
