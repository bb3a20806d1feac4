/*
 * Fills a list of recommended books by supplying CommonAdapter's layout id and its convert hook.
 * Each row shows the name, the introduction, a "state | category | word count" label, the grade, a
 * processed cover and an add-to-shelf button whose state comes from a shelf lookup through
 * GlobalApp. Row and button click listeners get this adapter and the item, and the package-visible
 * toBookDetail and addBookShelf hold the actions for opening details and adding a book. addAllBook
 * adds every listed book that is not already on the shelf.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.reader.index.entity.BookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.BookDetail;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;

import java.util.List;

public class ReturnUserBookAdapter extends CommonAdapter<BookInfo> {

    public ReturnUserBookAdapter(Context context, List<BookInfo> mItems) {
        super(context, mItems);
    }

    @Override
    protected int getResId() {
        return R.layout.item_return_user_book;
    }

    @Override
    public void convert(CommonViewHolder holder, final BookInfo item, int position) {

        ImageView bookImg = holder.itemView.findViewById(R.id.return_user_book_icon);
        TextView bookName = holder.itemView.findViewById(R.id.return_user_book_name);
        TextView rankTxt = holder.itemView.findViewById(R.id.return_user_book_rank);
        TextView bookInfo = holder.itemView.findViewById(R.id.return_user_book_desc);
        TextView bookLabel = holder.itemView.findViewById(R.id.return_user_book_label);
        Button bookAddBt = holder.itemView.findViewById(R.id.return_user_book_shelf_add_btn);
        bookName.setText(item.getBookName());
        bookInfo.setText(item.getIntroduction());
        // The book state is turned into one of two labels and then joined with the category and
        // word count, for example "<state> | <category> | <wordCount>".
        bookLabel.setText(getBookAttr(getBookState(item.getBookStatue()), item.getCategoryName(), item.getWordCount()));
        // Both branches set the enabled state, the text, the color and the background, because a
        // recycled row may have shown the opposite state before.
        if (isAddBookShelf(item.getBookId())) {
            bookAddBt.setEnabled(false);
            bookAddBt.setText("已在书架");
            bookAddBt.setTextColor(mContext.getResources().getColor(R.color.color_c2));
            bookAddBt.setBackgroundResource(R.drawable.rectangle_book_added_18dp);
        } else {
            bookAddBt.setEnabled(true);
            bookAddBt.setText("加入书架");
            bookAddBt.setTextColor(mContext.getResources().getColor(R.color.color_white));
            bookAddBt.setBackgroundResource(R.drawable.rectangle_book_add_18dp);
        }
        // A non-empty grade is parsed as a float for display; an empty grade clears the text so
        // that a recycled row does not keep the previous book's grade.
        if (!TextUtils.isEmpty(item.getGrade())) {
            ViewEffectUtils.showGrade(Float.valueOf(item.getGrade()), rankTxt, R.color.color_a6);
        } else {
            rankTxt.setText("");
        }

        // The target is given the image view and the cover URL, and when the bitmap arrives it
        // passes all three to setBookCover instead of showing the raw bitmap.
        GlideSimpleTarget<Bitmap> glideTargetListener = new GlideSimpleTarget<Bitmap>(bookImg, item.getBookImg()) {
            @Override
            public void onGlideResourceReady(ImageView viewTarget, String imgUrl, Bitmap resource, Transition<? super Bitmap> transition) {
                setBookCover(viewTarget, imgUrl, resource);
            }
        };
        //设置图书封面
        ImageLoader.with(bookImg).load(item.getBookImg(), glideTargetListener);
        // Each bind creates a new listener holding the adapter, the button and the current item,
        // which replaces the one left by a previous bind of this row.
        bookAddBt.setOnClickListener(new BookShelfClickListener(this, bookAddBt, item));

        holder.itemView.setOnClickListener(new BookItemClickListener(this, item));
    }

    /**
     * Asks GlobalApp whether the book is on the shelf. A RemoteException is only printed and
     * leaves the result false, so in that case the button shows as addable.
     */
    private boolean isAddBookShelf(String bookId) {
        boolean isAdd = false;
        try {
            isAdd = GlobalApp.getInstance().isInShelf(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAdd;
    }

    /**
     * Joins the three parts with " | " in a fixed order. A null part is appended by StringBuffer
     * as the text "null".
     */
    private String getBookAttr(String status, String categoryName, String wordCount) {
        StringBuffer desc = new StringBuffer();
        desc.append(status);
        desc.append(" | ");
        desc.append(categoryName);
        desc.append(" | ");
        desc.append(wordCount);
        return desc.toString();
    }

    /**
     * Only the exact code "03" selects the completed label. Null, empty and every other code keep
     * the default serial label.
     */
    private String getBookState(String bookStatue) {
        String statue = "连载";
        if (!TextUtils.isEmpty(bookStatue) && bookStatue.equals("03")) {
            statue = "完结";
        }
        return statue;
    }

    /**
     * When the URL is empty or the bitmap is null or recycled, the view is left untouched, so it
     * keeps whatever image it already had.
     */
    private void setBookCover(ImageView imageView, String url, Bitmap bitmap) {
        if (!TextUtils.isEmpty(url) && bitmap != null && !bitmap.isRecycled()) {
            Bitmap newCover = BookCoverUtil.buildCover(url, bitmap);
            imageView.setImageBitmap(newCover);
        }
    }

    /**
     * Copies the list item into a BookDetail, opens the detail screen with the "boutique_page"
     * source tag, and then builds a ShelfBook from that detail only to report a click event.
     */
    final void toBookDetail(BookInfo item) {
        BookDetail bookDetail = new BookDetail();
        bookDetail.setAuthor(item.getAuthorName());
        bookDetail.setBookId(item.getBookId());
        bookDetail.setCover(item.getBookImg());
        bookDetail.setName(item.getBookName());
        bookDetail.setSummary(item.getIntroduction());
        bookDetail.setType(item.getCategoryName());
        bookDetail.setTraceInfo(item.getTraceInfo());
        // An empty color gives white. A value beginning with "#" is trimmed and parsed, so
        // "#ff8800" becomes that color. Anything else gives white. The "#" check runs before trim,
        // so a value with a leading space falls back to white.
        bookDetail.setTypeColor(TextUtils.isEmpty(item.getCategoryColor()) ? Color.parseColor("#ffffff") : (item.getCategoryColor().startsWith("#") ? Color.parseColor(item.getCategoryColor().trim()) : Color.parseColor("#ffffff")));
        bookDetail.setWords(item.getWordCount());
        BookDetailLauncher.start(mContext, bookDetail, "boutique_page");
        ShelfBook book = new ShelfBook();
        book.setBookId(bookDetail.getBookId());
        book.setBookName(bookDetail.getName());
        book.setAuthorName(bookDetail.getAuthor());
        book.setStatus(bookDetail.getStatus());
        EventTracker.getInstance().trackBookEvent(book, "RecommendedPositonClick", "弹窗推荐", "", "", "书城");

    }

    /**
     * Builds a ShelfBook with this app's book type, adds it through ShelfManager with a source
     * tag, and then broadcasts a message with what 519 and arg1 0 through MessageCenter.
     */
    final void addBookShelf(BookInfo item) {
        ShelfBook book = new ShelfBook();
        book.setBookId(item.getBookId());
        book.setAuthorName(item.getAuthorName());
        book.setBookName(item.getBookName());
        book.setBookImgUrl(item.getBookImg());
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        ShelfManager.getInstance().addBook(book, "书城推书弹窗");
        Message msg = new Message();
        msg.what = 519;
        msg.arg1 = 0;
        MessageCenter.sendMessage(msg);
    }

    /**
     * Checks the shelf for each item and adds only books that are not there yet, so each added
     * book sends its own broadcast. The rows are not refreshed here.
     */
    public void addAllBook() {
        for (int i = 0; i < mItems.size(); i++) {
            BookInfo item = mItems.get(i);
            if (!isAddBookShelf(item.getBookId())) {
                addBookShelf(item);
            }
        }
    }

}
