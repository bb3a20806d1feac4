/*
 * Adds a recommended book to the shelf when its button is tapped, at most once per list position.
 * A tap first checks the owning item's added flag for its position. It then builds a shelf entry
 * from the row's BoardBookInfo and hands it to ShelfManager. Next it restyles the button as
 * already shelved, broadcasts a message and records the event. Finally it sets the flag, so later
 * taps on that row only reach the click tracking.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.common.libraries.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AddToShelfClickListener implements View.OnClickListener {

    final NewRecommendFragment.BookListItem item;
    final int position;
    final BoardBookInfo info;
    final TextView button;

    AddToShelfClickListener(
      NewRecommendFragment.BookListItem item,
      int position,
      BoardBookInfo info,
      TextView button) {
        this.item = item;
        this.position = position;
        this.info = info;
        this.button = button;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // hashAdd is keyed by row position and defaults to false, so a position never recorded
        // counts as not yet added.
        if (!item.hashAdd.get(position, false)) {
            // -1 marks an id that failed to parse: "123" becomes 123 and the book is added, while
            // "abc" throws, is logged, and leaves -1, so no shelf entry is made.
            long bookId = -1;
            try {
                bookId = Long.parseLong(info.getBookId());
            } catch (Exception e) {
                LogUtils.error("NewRecommendFragment", "format book id error:" + e);
            }
            if (bookId != -1) {
                ShelfBook shelfBook = new ShelfBook(bookId);
                shelfBook.setAuthorName(info.getAuthor());
                shelfBook.setBookName(info.getName());
                shelfBook.setBookImgUrl(info.getCover());
                shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                shelfBook.setBookId(info.getBookId());
                shelfBook.setStatus(info.getStatus());
                shelfBook.setLastReadTime(System.currentTimeMillis());
                shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
                ShelfManager.getInstance().addBook(shelfBook, "精品页-推荐");
                ToastUtil.showToast2("《" + info.getName() + "》已加入书架");
                // The text, colour and background change in place, so the row shows the new state
                // without a list refresh.
                button.setText("已在书架");
                button.setTextColor(Color.parseColor("#999999"));
                button.setBackgroundResource(R.drawable.ree5e5ee_ffffff_r999999_r2);
                Message msg = new Message();
                msg.what = 519;
                msg.arg1 = 0;
                msg.obj = shelfBook;
                MessageCenter.sendMessage(msg);
                // Set only after a successful add, so a tap whose id failed to parse can be
                // retried later.
                item.hashAdd.put(position, true);
                EventTracker.getInstance().trackBookEvent(shelfBook, "addBookshelf", new String[]{"精品页-推荐"});
            }
        }
        // Runs on every click, including taps that added nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
