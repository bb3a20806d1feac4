/*
 * Opens a book from the detail screen. When label data is present it builds a ShelfBook from the
 * label's id, author, name and cover, then opens it through BookDetailLauncher and logs a book
 * event if a ShelfBook exists.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BookDetailShowLabelBean;
import com.ixneren.reader.util.EventTracker;
import com.common.libraries.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfAddClickListener implements View.OnClickListener {
    final BookDetailActivity.BookMulityItem item;
    final BookDetailShowLabelBean labelBean;
    ShelfAddClickListener(BookDetailActivity.BookMulityItem item,BookDetailShowLabelBean labelBean) {
        this.item=item;
        this.labelBean=labelBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(labelBean!=null){
            // -1 marks a failed parse, so an id string of "-1" is treated the same way.
            long bookId=-1;
            try {
                // A non-numeric id throws NumberFormatException and a missing one
                // NullPointerException; both are logged and leave bookId at -1.
                bookId=Long.parseLong(labelBean.getBookID());
            } catch (NumberFormatException e) {
                LogUtils.error(BookDetailActivity.TAG,"format book id error:"+e);
            }catch (NullPointerException e){
                LogUtils.error(BookDetailActivity.TAG,"format book id error:"+e);
            }
            // When no new ShelfBook is built, item.mShelfBook keeps whatever it held before,
            // possibly null.
            if(bookId!=-1) {
                item.mShelfBook = new ShelfBook(bookId);
                item.mShelfBook.setAuthorName(labelBean.getBookAuthor());
                item.mShelfBook.setBookName(labelBean.getBookName());
                item.mShelfBook.setBookImgUrl(labelBean.getBookCover());
                item.mShelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                item.mShelfBook.setBookId(labelBean.getBookID());
            }
        }
        BookDetailLauncher.openBook(item.getContext(), item.mShelfBook);
        // The event needs a book id, so it is skipped when no ShelfBook exists.
        if (item.mShelfBook != null) {
            EventTracker.getInstance().logBookEvent(item.mShelfBook.getBookId(),"2202","1-1");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
