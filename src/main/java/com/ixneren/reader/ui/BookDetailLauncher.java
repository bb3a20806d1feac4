package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

/**
 * Where a tap on a book, a user or a link goes: a book's detail page, the reader, a user's home
 * page, the gift panel, a web page or a tab of the main shell.
 */
public class BookDetailLauncher {

    // ---- book detail ----

    /** Opens the detail page of the book; a book without id opens nothing. */
    public static void openBookDetail(Context context, BookDetail book, String from) {
        if (context == null || book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(BookDetailActivity.EXTRA_BOOK, book);
        intent.putExtra(BookDetailActivity.EXTRA_FROM, from);
        start(context, intent);
    }

    public static void openBookDetail(Context context, String bookId, String from) {
        BookDetail book = new BookDetail();
        book.setBookId(bookId);
        openBookDetail(context, book, from);
    }

    public static void launch(Context context, BookDetail book, String from) {
        openBookDetail(context, book, from);
    }

    public static void start(Context context, BookDetail book, String from) {
        openBookDetail(context, book, from);
    }

    public static void startBookDetail(Context context, String bookId, String from) {
        openBookDetail(context, bookId, from);
    }

    public static void open(Context context, String bookId, String from) {
        openBookDetail(context, bookId, from);
    }

    public static void launch(Context context, String bookId, String bookName, String author, String from) {
        BookDetail book = new BookDetail();
        book.setBookId(bookId);
        book.setName(bookName);
        book.setAuthor(author);
        openBookDetail(context, book, from);
    }

    public static void open(Context context, String bookId, String bookName, String author, String from) {
        launch(context, bookId, bookName, author, from);
    }

    /** From a screen started for one book (extra "bookId"): opens that book's detail. */
    public static void launchFrom(Activity activity) {
        Intent source = activity.getIntent();
        launch(activity, source.getStringExtra("bookId"), source.getStringExtra("bookName"),
                source.getStringExtra("author"), activity.getClass().getSimpleName());
    }

    // ---- reader ----

    public static void openBook(Context context, ShelfBook book) {
        if (context instanceof Activity) {
            ExternalReaderManager.getInstance().openBook((Activity) context, book, "详情页");
        }
    }

    // ---- links ----

    /**
     * A book-detail link (".../bookDetail?bookid=ID") opens that detail page, any other link a
     * web page; an empty link opens nothing.
     */
    public static void launch(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String bookId = UrlManager.isBookDetailUrl(url);
        if (!TextUtils.isEmpty(bookId)) {
            openBookDetail(context, bookId, "link");
            return;
        }
        Intent intent = new Intent(context, StartNewWebActivity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    public static void open(Context context, String url) {
        launch(context, url);
    }

    /** After an ad: its landing link, the way launch(Context, String) opens links. */
    public static void launch(Activity activity, String advId, AdvertData advertData) {
        if (advertData != null) {
            launch(activity, advertData.getQuoteUrl());
        }
    }

    // ---- main shell ----

    /** The main shell at the given tab (FragmentTabIndex). */
    public static void launch(Context context, int tab, String from) {
        start(context, FrameActivity.instance(context, tab));
    }

    /** Nothing to show here: go to the book store to find books. */
    public static void start(Activity activity) {
        launch(activity, FragmentTabIndex.BOOK_STORE, "");
    }

    // ---- users ----

    /** A user's home page with their comments. */
    public static void openUserHome(Activity activity, String userId, boolean isMySelf, String head, String nickName, boolean isCowVip) {
        if (activity == null || TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("isMySelf", isMySelf ? "1" : "0");
        intent.putExtra("head", head);
        intent.putExtra("username", nickName);
        intent.putExtra("isCowVip", isCowVip ? "1" : "0");
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String userId, boolean isMySelf, String head, String nickName, boolean isCowVip) {
        openUserHome(activity, userId, isMySelf, head, nickName, isCowVip);
    }

    public static void start(Activity activity, String userId, boolean isMySelf, String head, String nickName, boolean isCowVip) {
        openUserHome(activity, userId, isMySelf, head, nickName, isCowVip);
    }

    public static void startUserCenter(Activity activity, String userId, boolean isMySelf, String head, String nickName, boolean isCowVip) {
        openUserHome(activity, userId, isMySelf, head, nickName, isCowVip);
    }

    /** The topic review centre (my topics, type 2). */
    public static void openReviewCenter(Context context) {
        Intent intent = new Intent(context, TopicUserCenterActivity.class);
        intent.putExtra("type", 2);
        start(context, intent);
    }

    /** The gift panel of a book, where gifts raise the giver's fan value. */
    public static void showFansDialog(Activity activity, String bookId, String bookName, boolean showFansRank, String from) {
        activity.startActivity(GiftActivity.instance(activity, bookId, bookName, showFansRank, from));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
