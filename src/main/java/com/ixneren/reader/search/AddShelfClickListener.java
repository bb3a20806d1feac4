/*
 * Builds a ShelfBook from the result's id, name, author, cover and status, and adds it through
 * ShelfManager with the source "search_page".
 */
package com.ixneren.reader.search;

import android.view.View;
import android.widget.Toast;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.ShelfManager;

/** "加入书架" on the first result: puts the book on the shelf and hides the button. */
class AddShelfClickListener implements View.OnClickListener {
    private final SearchAdapter.BookItemViewHolder holder;
    private final SearchBookItem item;

    AddShelfClickListener(SearchAdapter.BookItemViewHolder holder, SearchBookItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ShelfBook book = new ShelfBook();
        book.setBookId(item.getBookId());
        book.setBookName(item.getName());
        book.setAuthorName(item.getAuthor());
        book.setBookImgUrl(item.getCover());
        book.setStatus(item.getStatus());
        ShelfManager.getInstance().addBook(book, "search_page");
        // The button is hidden and the toast shown only when ShelfManager reports the book on the
        // shelf after the add. If the add does not land, the button stays for another try.
        if (ShelfManager.getInstance().isInShelf(item.getBookId())) {
            holder.addShelfButton.setVisibility(View.GONE);
            Toast.makeText(view.getContext(), R.string.search_added_to_shelf, Toast.LENGTH_SHORT).show();
        }
    }
}
