/*
 * Handles the read button on an information-flow book item. It parses the item's book id, builds a
 * ShelfBook from the item data, logs the click and opens the book in the reader. When sendMessage
 * is false it also adds the book to the shelf, sends a message carrying it through MessageCenter
 * and clears the button text. Both of those steps are skipped when the text is already empty. The
 * auto-track helper is called on each exit path.
 */
package com.ixneren.reader.index.fragment;

import android.os.Message;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.InformationEnity;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.common.libraries.log.LogUtils;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class InformationBookClickListener implements View.OnClickListener {
    final InformationFlowFragment.InformationAdapter adapter;
    final CommentViewHolder holder;
    final InformationEnity.DataBean bean;
    /**
     * When true, the click only opens the book and skips the add-to-shelf step.
     */
    final boolean sendMessage;

    InformationBookClickListener(InformationFlowFragment.InformationAdapter adapter, InformationEnity.DataBean bean, CommentViewHolder holder, boolean sendMessage) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.sendMessage = sendMessage;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 打开书籍
        long bId;
        // A non-numeric or null id becomes -1, e.g. "12a" or null both log an error and lead to no
        // book being opened.
        try {
            bId = Long.parseLong(bean.getBookId());
        } catch (NumberFormatException e) {
            bId = -1;
            LogUtils.error("InformationAdapter", "format book id error:" + e);
        } catch (NullPointerException e) {
            bId = -1;
            LogUtils.error("InformationAdapter", "format book id error:" + e);
        }
        // Since -1 marks failure, an id that really parses to -1 is treated as invalid too.
        if (bId != -1) {
            ShelfBook shelfBook = new ShelfBook(bId);
            shelfBook.setAuthorName(bean.getAuthorName());
            shelfBook.setBookName(bean.getBookName());
            shelfBook.setBookImgUrl(bean.getCover());
            shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
            shelfBook.setBookId(bean.getBookId());

            shelfBook.setStatus(bean.getBookStatus());
            shelfBook.setLastReadTime(System.currentTimeMillis());
            shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
            EventTracker.getInstance().trackButtonClick("button_click", "button_name", holder.getTextView(R.id.tv_item_information_book_read).getText().toString().trim());
            EventTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", "", "", adapter.fragment.tagName, adapter.fragment.tagName, "TOREAD");
            ExternalReaderManager.getInstance().openBook(adapter.fragment.getActivity(), shelfBook, adapter.fragment.tagName);

            // 加入书架
            if (!sendMessage) {
                // The label is cleared after a successful add below, so an empty label means this
                // holder already added the book and the add is not repeated.
                if (holder.getTextView(R.id.tv_item_information_book_read).getText().toString().trim().equals("")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ShelfManager.getInstance().addBook(shelfBook, adapter.fragment.tagName);
                // Receivers of this message get the new ShelfBook in obj, with arg1 set to 0.
                Message message = new Message();
                message.what = 519;
                message.arg1 = 0;
                message.obj = shelfBook;
                MessageCenter.sendMessage(message);
                holder.setText(R.id.tv_item_information_book_read, "");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
