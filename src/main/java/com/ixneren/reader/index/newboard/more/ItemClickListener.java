/*
 * Handles a tap on a book row. It first opens the book's details with the adapter's context and
 * board name. It then builds a ShelfBook from the book's name, id, author and status and sends a
 * click event tagged with the board id, name and page name. A failure in tracking is printed and
 * does not undo the navigation. The view click is reported to SensorsData last.
 */
package com.ixneren.reader.index.newboard.more;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ItemClickListener implements View.OnClickListener {
  final BoardMoreAdapter.BookViewHolder holder;
  final BoardBookInfo book;

  ItemClickListener(BoardMoreAdapter.BookViewHolder holder, BoardBookInfo book) {
    this.holder = holder;
    this.book = book;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    BookDetailLauncher.launch(holder.adapter.mContext, book, holder.adapter.name);
    try {
      ShelfBook shelfBook = new ShelfBook();
      shelfBook.setBookName(book.getName());
      shelfBook.setBookId(book.getBookId());
      shelfBook.setAuthorName(book.getAuthor());
      shelfBook.setStatus(book.getStatus());
      EventTracker.getInstance().trackBookEvent(shelfBook, "boutiqueSecondPageBookClick", new String[]{
          holder.adapter.id, holder.adapter.name, holder.adapter.pageName
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
