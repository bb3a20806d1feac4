/*
 * Shows one chapter at a time in a scrolling text view and moves between chapters by the ids the
 * last load returned. openFrom() takes the book from the intent and starts two independent loads.
 * One is the chapter, from the server or parsed from a device file; the other is the similar-books
 * list used at the book's end and on leaving. showChapter() alone sets the current chapter's ids
 * and text, and rememberLastRead() saves the position after each load so a later open can resume
 * there. Bookmarks, comments and sharing act only once chapterId is set.
 */
package com.obsalio.bookreader.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.library.dialog.XPopup;
import com.google.gson.reflect.TypeToken;
import com.ixneren.ads.view.AdvtisementChapterEndAdView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.mvp.presenter.DeatailPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.book.DownloadLauncher;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.readercomment.ChapterListCommentDialog;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.BookCommentActivity;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.BookEndActivity;
import com.ixneren.reader.ui.ChapterContentActivity;
import com.ixneren.reader.ui.NewBookEndActivity;
import com.ixneren.reader.ui.SocialReadShareActivity;
import com.ixneren.reader.ui.VipActivity;
import com.ixneren.reader.ui.dialog.DownloadBookTipsPopup;
import com.ixneren.reader.ui.dialog.ReadAddBookDialog;
import com.ixneren.reader.ui.dialog.ReadAddPopup;
import com.ixneren.reader.ui.dialog.ReadEndContinuePopup;
import com.ixneren.reader.ui.dialog.ReadExitRecommendPopup;
import com.ixneren.reader.ui.dialog.ReadVideoNetTipDialog;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.ReaderPanel;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DataCache;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookMarkDbManager;
import com.obsalio.bookreader.manager.menu.listener.ShareMenuCallback;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lib.net.http.client.HttpClient;

/**
 * The reader: one chapter's text from the server, the previous and next chapter, the table of
 * contents and bookmarks. Leaving a book that is not on the shelf offers to add it; reading past
 * the last chapter offers the next book.
 */
public class ReaderActivity extends AnalyticsSupportedActivity implements View.OnClickListener, View.OnTouchListener,
        View.OnLongClickListener, View.OnLayoutChangeListener, ShareMenuCallback {

    /**
     * Intent key of the ShelfBook to read. Without a book, or with an empty book id, the screen
     * closes at once.
     */
    public static final String EXTRA_BOOK = "book_data";
    /**
     * Intent key of the chapter to open. When it is empty, the position saved for this book is
     * used.
     */
    public static final String EXTRA_CHAPTER_ID = "chapterId";
    public static final String EXTRA_FROM = "from";
    /** The reader's name as the screens it opens track their source. */
    private static final String FROM_READER = "阅读器";
    /**
     * Request code of the VIP screen, matched in onActivityResult.
     */
    private static final int REQUEST_VIP = 1;
    /** DataCache key (+ book id) of the chapter id where reading of that book stopped. */
    private static final String POSITION_KEY = "reader_position_";
    /**
     * A whole line made of optional whitespace, 第, a number in Arabic, full-width or Chinese
     * numerals, then 章, 节, 回 or 卷 and anything after. For example, "  第十二章 雨夜" matches, but a line
     * not starting with 第 never does.
     */
    private static final Pattern CHAPTER_HEADING =
            Pattern.compile("\\s*第[0-9０-９零〇一二两三四五六七八九十百千万]+[章节回卷].*");

    private ShelfBook book;
    private String chapterId;
    private String chapterTitle;
    /**
     * Empty, not null, at the last chapter, since both loaders give "" for a missing neighbour.
     * onClick tests it with isEmpty.
     */
    private String nextChapterId;
    private String previousChapterId;
    /**
     * Similar books from loadNextBooks. It is null until that request answers, when it fails, and
     * after each openFrom.
     */
    private List<BillBoardBookInfo> nextBooks;
    /** The leave-the-reader recommendations are offered once per book. */
    private boolean exitRecommendShown;

    private TextView titleView;
    private TextView contentView;
    private ScrollView scrollView;
    private ReaderPanel panel;
    /** Where the finger last touched the text, for a long press. */
    private float touchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        titleView = findViewById(R.id.reader_title);
        contentView = findViewById(R.id.reader_content);
        scrollView = findViewById(R.id.reader_scroll);
        // The panel gets both bars, and a tap on the text toggles it.
        panel = new ReaderPanel(this, findViewById(R.id.reader_top_bar), findViewById(R.id.reader_bottom_bar));
        contentView.setOnClickListener(this);
        // onTouch only records the finger's y and returns false, so the click and the long click
        // still fire on the same view.
        contentView.setOnTouchListener(this);
        contentView.setOnLongClickListener(this);
        // Each layout change of the scroll view updates the text's minimum height in
        // onLayoutChange.
        scrollView.addOnLayoutChangeListener(this);
        findViewById(R.id.reader_catalog).setOnClickListener(this);
        findViewById(R.id.reader_bookmark).setOnClickListener(this);
        findViewById(R.id.reader_download).setOnClickListener(this);
        findViewById(R.id.reader_prev).setOnClickListener(this);
        findViewById(R.id.reader_next).setOnClickListener(this);
        findViewById(R.id.reader_chapter_comment).setOnClickListener(this);
        findViewById(R.id.reader_book_comment).setOnClickListener(this);
        findViewById(R.id.reader_gift).setOnClickListener(this);
        findViewById(R.id.reader_share).setOnClickListener(this);
        findViewById(R.id.reader_vip).setOnClickListener(this);
        // onNewIntent takes the same path, so a new book replaces the current one in this
        // instance.
        openFrom(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see the new book, not the first one.
        setIntent(intent);
        openFrom(intent);
    }

    private void openFrom(Intent intent) {
        book = (ShelfBook) intent.getSerializableExtra(EXTRA_BOOK);
        // Nothing below can run without a book id, so the screen closes instead.
        if (book == null || TextUtils.isEmpty(book.getBookId())) {
            finish();
            return;
        }
        // Clears the previous book's recommendations and the exit-offer flag, since onNewIntent
        // may reuse this instance.
        nextBooks = null;
        exitRecommendShown = false;
        String id = intent.getStringExtra(EXTRA_CHAPTER_ID);
        // The chapter id from the intent wins; otherwise the id saved under POSITION_KEY for this
        // book is used.
        loadChapter(TextUtils.isEmpty(id) ? DataCache.getInstance(this).getString(POSITION_KEY + book.getBookId()) : id);
        // Runs alongside the chapter load; neither waits for the other.
        loadNextBooks();
    }

    /**
     * Shows the chapter (null or "" = the first one). A local book (imported, or a book id that
     * names a file on the device) is read from its file.
     */
    void loadChapter(String id) {
        // Either test makes the book local: a local type, or any existing file at the path given
        // by the book id.
        if (book.getBookType() == IBook.BookType.Type_Local.ordinal() || new File(book.getBookId()).isFile()) {
            showLocalChapter(id);
            return;
        }
        // Captures the book at request time. A reply that arrives after openFrom has switched
        // books fails the identity check below, so it cannot show or save a chapter of the wrong
        // book.
        final ShelfBook requested = book;
        HttpClient.<String>get(UrlManager.getMainUrl() + DeatailPresenter.CHAPTER_PATH)
                .params("bookid", book.getBookId())
                .params("chapterId", id == null ? "" : id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (requested != book) {
                            return;
                        }
                        try {
                            JSONObject reply = new JSONObject(response.body());
                            // A missing code counts as -1, so only code 0 shows the chapter.
                            // Otherwise the server's msg is toasted and the current chapter stays.
                            if (reply.optInt("code", -1) != 0) {
                                ToastUtil.showToast2(reply.optString("msg"));
                                return;
                            }
                            JSONObject data = reply.getJSONObject("data");
                            // chapterId must be present, because getString throws and the failure
                            // toast shows. The other fields default to "", which for the neighbour
                            // ids means no such chapter.
                            showChapter(data.getString("chapterId"), data.optString("title"), data.optString("text"),
                                    data.optString("preChapterId"), data.optString("nextChapterId"));
                            // The server's index counts from 0 and rememberLastRead counts from 1.
                            // For example, index 4 is saved as chapter 5.
                            rememberLastRead(data.optInt("index") + 1);
                        } catch (Exception e) {
                            ToastUtil.showToast2("章节加载失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast2("网络异常，请稍后重试");
                    }
                });
    }

    /** A chapter of a local book; its id is its index in the file's chapters. */
    void showLocalChapter(String id) {
        // The whole file is read and split again on every chapter change. An empty list means the
        // file could not be read or held no text.
        List<String[]> chapters = localChapters(new File(book.getBookId()), book.getBookName());
        if (chapters.isEmpty()) {
            ToastUtil.showToast2("章节加载失败");
            return;
        }
        // Ids past the end clamp to the last chapter. For example, id "9" with 5 chapters shows
        // index 4.
        int index = TextUtils.isEmpty(id) ? 0 : Math.min(Integer.parseInt(id), chapters.size() - 1);
        // The neighbour ids are the adjacent indices as strings, or "" at either end, in the same
        // form the server answer uses.
        showChapter(String.valueOf(index), chapters.get(index)[0], chapters.get(index)[1],
                index > 0 ? String.valueOf(index - 1) : "", index + 1 < chapters.size() ? String.valueOf(index + 1) : "");
        rememberLastRead(index + 1);
    }

    /**
     * The chapters (title, text) of a text file, read as UTF-8 (without a leading byte-order mark)
     * when its bytes are valid UTF-8, else as GB18030: a new chapter starts at each heading line
     * "第…章/节/回/卷"; text before the first heading is a chapter named bookName. A chapter's id
     * is its index here.
     */
    public static List<String[]> localChapters(File file, String bookName) {
        List<String[]> chapters = new ArrayList<>();
        String title = bookName;
        StringBuilder text = new StringBuilder();
        // The array is sized from the file length, so the whole file is held in memory before
        // decoding.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            // The bytes are decoded in one piece first, so the charset choice applies to the whole
            // text before it is split into lines.
            BufferedReader reader = new BufferedReader(new StringReader(decode(bytes)));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // A heading closes the chapter collected so far, but only if that chapter has
                // non-blank text. It then starts a new chapter titled with the trimmed heading.
                if (CHAPTER_HEADING.matcher(line).matches()) {
                    if (text.toString().trim().length() > 0) {
                        chapters.add(new String[]{title, text.toString().trim()});
                    }
                    title = line.trim();
                    text.setLength(0);
                }
                // The heading line is appended too, so each chapter's text begins with its own
                // heading.
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read error, the chapters gathered so far are returned without the one still
            // being collected.
            return chapters;
        }
        // The text after the last heading, or the whole file when there is no heading, becomes the
        // last chapter. For example, "序\n第一章 A\nx\n第二章 B\ny" gives (bookName, "序"), ("第一章 A", "第一章
        // A\nx") and ("第二章 B", "第二章 B\ny").
        if (text.toString().trim().length() > 0) {
            chapters.add(new String[]{title, text.toString().trim()});
        }
        return chapters;
    }

    private static String decode(byte[] bytes) {
        try {
            // A decoder from newDecoder reports malformed input by default, unlike new
            // String(bytes, charset). Bytes that are not valid UTF-8 therefore throw here and
            // select GB18030.
            String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            // A leading U+FEFF byte-order mark is dropped so it does not end up in the first title
            // or text.
            return text.startsWith("\uFEFF") ? text.substring(1) : text;
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GB18030"));
        }
    }

    /**
     * The single place that sets the current chapter. onClick, bookmarks, comments and
     * rememberLastRead all read these fields afterwards.
     */
    void showChapter(String id, String title, String text, String previous, String next) {
        chapterId = id;
        chapterTitle = title;
        nextChapterId = next;
        previousChapterId = previous;
        // With no book name only the chapter title shows; otherwise the book name, a dot and the
        // title.
        titleView.setText(book.getBookName() == null ? title : book.getBookName() + " · " + title);
        contentView.setText(text);
        // Each new chapter starts at its top.
        scrollView.scrollTo(0, 0);
        panel.postRefresh();
    }

    /**
     * Where reading stopped (chapterIndex counts from 1): kept for the shelf's continue-reading
     * card and sent to it at once (message 1382); the book also goes last into the reading
     * history ("recently_read_new", oldest first).
     */
    void rememberLastRead(int chapterIndex) {
        DataCache cache = DataCache.getInstance(this);
        LastReadBookInfo info = new LastReadBookInfo(book.getBookId(), book.getBookName(), book.getAuthorName(),
                book.getBookImg(), book.getStatus(), chapterIndex, chapterId);
        cache.put("last_read_book_info", info);
        // openFrom reads this key to resume the book when no chapter id is given.
        cache.put(POSITION_KEY + book.getBookId(), chapterId);
        Message msg = Message.obtain();
        msg.what = 1382;
        msg.obj = info;
        MessageCenter.sendMessage(msg);

        // The history object is read, changed and written back whole under the same key.
        BookRecentlyInfoNew recent = (BookRecentlyInfoNew) cache.getObject("recently_read_new");
        if (recent == null) {
            recent = new BookRecentlyInfoNew();
        }
        BookRecentlyInfoNew.BookRecentlyInfoBeanNew item = new BookRecentlyInfoNew.BookRecentlyInfoBeanNew();
        item.setBookId(book.getBookId());
        item.setName(book.getBookName());
        item.setAuthor(book.getAuthorName());
        item.setCover(book.getBookImg());
        item.setBookType(book.getBookType());
        // Removing before putting re-inserts a book already in the history instead of updating its
        // entry in place.
        recent.getMapNew().remove(book.getBookId());
        recent.getMapNew().put(book.getBookId(), item);
        cache.put("recently_read_new", recent);
    }

    /** The books offered after the last chapter: those like this one. */
    private void loadNextBooks() {
        HttpClient.<String>get(UrlManager.ApiUrls.getBookDetailUrl().toString())
                .params("bookid", book.getBookId())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject data = new JSONObject(response.body()).getJSONObject("data");
                            // A missing sameBooks is read as an empty list. Any parse failure, or
                            // a missing data object, leaves nextBooks null.
                            nextBooks = JsonConverter.fromJson(data.optString("sameBooks", "[]"),
                                    new TypeToken<List<BillBoardBookInfo>>() {
                                    }.getType());
                        } catch (Exception e) {
                            nextBooks = null;
                        }
                    }
                });
    }

    /**
     * Null until the first chapter has been shown.
     */
    public String getChapterTitle() {
        return chapterTitle;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reader_content) {
            panel.toggle();
        } else if (id == R.id.reader_next) {
            // Next with no next id means the end of the book. The chapterId check makes a tap
            // before the first load do nothing.
            if (!TextUtils.isEmpty(nextChapterId)) {
                loadChapter(nextChapterId);
            } else if (chapterId != null) {
                showBookEnd();
            }
        } else if (id == R.id.reader_prev) {
            // At the first chapter this tap does nothing.
            if (!TextUtils.isEmpty(previousChapterId)) {
                loadChapter(previousChapterId);
            }
        } else if (id == R.id.reader_catalog) {
            Intent intent = new Intent(this, ChapterContentActivity.class);
            intent.putExtra("book_data", book);
            // The current chapter is passed only once one has loaded.
            if (chapterId != null) {
                intent.putExtra("intentReaderChapterKey", new Chapter(chapterId, chapterTitle));
            }
            startActivity(intent);
        } else if (id == R.id.reader_download) {
            DownloadBookTipsPopup popup = new DownloadBookTipsPopup(this, book.getBookId(), book.getBookName());
            popup.setmListener(new DownloadTipsListener(this));
            new XPopup.Builder(this).a(popup).z();
        } else if (id == R.id.reader_bookmark) {
            addBookmark();
        } else if (id == R.id.reader_chapter_comment) {
            // Chapter comments need a loaded chapter id; before that the tap does nothing.
            if (chapterId != null) {
                new XPopup.Builder(this).a(new ChapterListCommentDialog(this, CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value,
                        chapterId, book.getBookId(), book.getBookName(), book.getAuthorName(), 0, 1)).z();
            }
        } else if (id == R.id.reader_book_comment) {
            Intent intent = new Intent(this, BookCommentActivity.class);
            intent.putExtra("bookId", book.getBookId());
            intent.putExtra("bookName", book.getBookName());
            intent.putExtra("author", book.getAuthorName());
            startActivity(intent);
        } else if (id == R.id.reader_gift) {
            BookDetailLauncher.showFansDialog(this, book.getBookId(), book.getBookName(), true, FROM_READER);
        } else if (id == R.id.reader_share) {
            share();
        } else if (id == R.id.reader_vip) {
            // Started for a result so that a VIP bought there reloads the chapter in
            // onActivityResult.
            startActivityForResult(VipActivity.instance(this, FROM_READER), REQUEST_VIP);
        }
    }

    /** The text fills at least the page; the chapter-end and insert ads follow it in the scroll. */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // bottom minus top is the scroll view's new height. The minimum height is set only when it
        // changes, so the layout that the change causes does not set it again.
        if (contentView.getMinHeight() != bottom - top) {
            contentView.setMinHeight(bottom - top);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The y is relative to the text view, which is the view this listener is attached to.
        // Returning false leaves the event to click and long-click handling.
        touchY = event.getY();
        return false;
    }

    /**
     * A long press on the text opens the comments on the paragraph under the finger: the
     * paragraphs are the chapter text split at line breaks, counted from 0. A shown line lies in
     * one paragraph, so the start of the line under the finger tells which.
     */
    @Override
    public boolean onLongClick(View v) {
        String text = contentView.getText().toString();
        Layout layout = contentView.getLayout();
        // getLineForVertical needs a y inside the text area, so the top padding is subtracted.
        // getLineStart then gives the offset of that line's first character.
        int offset = layout.getLineStart(layout.getLineForVertical((int) touchY - contentView.getTotalPaddingTop()));
        // The paragraph index is the number of line breaks before that offset, and the -1 limit
        // keeps trailing empty parts so a break just before the offset counts. For example, in
        // "a\nbb\nc" a line starting at offset 5 gives "a\nbb\n", which splits into 3 parts, so
        // index 2 and paragraph "c".
        int index = text.substring(0, offset).split("\n", -1).length - 1;
        String paragraph = text.split("\n", -1)[index].trim();
        // Returning false with no chapter or a blank paragraph leaves the long press unhandled.
        if (chapterId == null || paragraph.isEmpty()) {
            return false;
        }
        new XPopup.Builder(this).a(new ChapterListCommentDialog(this, CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value,
                chapterId, book.getBookId(), book.getBookName(), book.getAuthorName(), 0, String.valueOf(index), paragraph)).z();
        return true;
    }

    void addBookmark() {
        // Before a chapter has loaded there is nothing to mark.
        if (chapterId != null) {
            String text = contentView.getText().toString();
            // The mark keeps at most the first 30 characters of the chapter text and the current
            // time.
            BookMarkDbManager.getInstance().addBookMark(new ReaderRecordInfo(book.getBookId(), chapterId,
                    chapterTitle, text.substring(0, Math.min(text.length(), 30)), System.currentTimeMillis()));
            ToastUtil.showToast2("书签已添加");
        }
    }

    /** The bookmarks of the chapter shown (a short query on this thread). */
    List<ReaderRecordInfo> chapterBookmarks() {
        // ChapterMarks keeps only this chapter's marks out of all the book's marks. The list
        // returned is whatever onResult had filled by the time queryBookMarks returns.
        ChapterMarks marks = new ChapterMarks(chapterId);
        BookMarkDbManager.getInstance().queryBookMarks(false, book.getBookId(), marks);
        return marks.found;
    }

    /** The share sheet for this book, with the bookmark state of this chapter. */
    void share() {
        ContentValues values = new ContentValues();
        values.put("share_bookId", book.getBookId());
        values.put("share_bookName", book.getBookName());
        values.put("share_bookAuthor", book.getAuthorName());
        values.put("share_contenturl", book.getBookImg());
        values.put("share_targeturl", UrlManager.getShareContentUrl());
        Intent intent = new Intent(this, SocialReadShareActivity.class);
        intent.putExtra("share", "bookRead");
        intent.putExtra("content_value", values);
        // The share screen is told whether this chapter already has a mark, and that state comes
        // back in onBookmarkClick.
        intent.putExtra("hadAddBookMard", !chapterBookmarks().isEmpty());
        // The callback is set statically on the share screen so its menu and bookmark buttons
        // reach this activity.
        SocialReadShareActivity.setMenuCallback(this);
        startActivity(intent);
    }

    @Override
    public void onMenuClick() {
        // The share screen's menu button shows the reader panel.
        panel.show();
    }

    @Override
    public void onBookmarkClick(boolean hadBookmark) {
        // With no mark, one is added; with one, every mark of this chapter is deleted.
        if (!hadBookmark) {
            addBookmark();
            return;
        }
        for (ReaderRecordInfo mark : chapterBookmarks()) {
            BookMarkDbManager.getInstance().deleteBookMark(mark);
        }
        ToastUtil.showToast2("书签已删除");
    }

    @Override
    public void onDismiss() {
    }

    /** A VIP bought from here: the chapter is shown again for the new account state. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload needs all three: the VIP request, its reader success code, and a chapter to
        // reload.
        if (requestCode == REQUEST_VIP && resultCode == VipActivity.RESULT_CODE_SUCCESS_READER && chapterId != null) {
            loadChapter(chapterId);
        }
    }

    /**
     * After the last chapter: the next book when there is one (continue = the next-book card,
     * close = this book's end page), else the end page at once.
     */
    void showBookEnd() {
        // nextBooks is still null if its request has not answered or has failed, and then the end
        // page opens at once.
        if (nextBooks == null || nextBooks.isEmpty()) {
            startActivity(BookEndActivity.newIntent(this, book.getBookId(), book.getBookName()));
            return;
        }
        ReadEndContinuePopup popup = new ReadEndContinuePopup(this);
        // The popup offers only the first similar book, while the next-book card gets the whole
        // list.
        popup.setData("本书已读完", nextBooks.get(0));
        popup.setReadExitRecommendPopupListener(new EndContinueListener(this));
        new XPopup.Builder(this).a(popup).z();
    }

    void openNextBookCard() {
        Intent intent = new Intent(this, NewBookEndActivity.class);
        // Copied into an ArrayList so the extra is Serializable whatever list type the converter
        // returned.
        intent.putExtra("RECOMMEND_LIST", (Serializable) new ArrayList<>(nextBooks));
        startActivity(intent);
    }

    void openBookEndPage() {
        startActivity(BookEndActivity.newIntent(this, book.getBookId(), book.getBookName()));
    }

    /**
     * A book not on the shelf: ask to add it before leaving. A book on the shelf: offer the books
     * like it once, then leave.
     */
    @Override
    public void onBackPressed() {
        // Checked first on every back press, so a book off the shelf always gets the add prompt
        // and never the recommendations.
        if (!ShelfManager.getInstance().isInShelf(book.getBookId())) {
            ReadAddBookDialog.newInstance(new AddBookListener(this), book.getBookImg()).show(this);
        } else if (!exitRecommendShown && nextBooks != null && !nextBooks.isEmpty()) {
            // The flag is set before the popup shows, so later back presses leave without it.
            exitRecommendShown = true;
            ReadExitRecommendPopup popup = new ReadExitRecommendPopup(this);
            popup.setData("猜你喜欢", nextBooks);
            popup.setReadExitRecommendPopupListener(new ExitRecommendListener(this, popup));
            new XPopup.Builder(this).a(popup).z();
        } else {
            super.onBackPressed();
        }
    }

    /** Adds the book, tells so in a popup, and leaves once it is closed. */
    void addToShelfAndLeave() {
        // The read time is set before adding, so the shelf entry carries it.
        book.setLastReadTime(System.currentTimeMillis());
        ShelfManager.getInstance().addBook(book, "reader");
        ReadAddPopup popup = new ReadAddPopup(this);
        // AddedListener finishes the activity once this popup is dismissed.
        popup.setReadAddPopupListener(new AddedListener(this));
        new XPopup.Builder(this).a(popup).z();
    }

    /** Downloads every chapter of the book for reading offline (DownloadLauncher: shelf sync, then the download). */
    void downloadBook() {
        DownloadLauncher.start(this, book);
    }

    /** The download goes on at once over WiFi; on a mobile network the user confirms first. */
    void confirmDownload() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // With no connectivity service or no active network, the download starts without asking,
        // as it does on WiFi.
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            downloadBook();
            return;
        }
        ReadVideoNetTipDialog.newInstance("当前为非WiFi网络", "继续下载将消耗流量", "取消", "继续下载",
                new NetTipListener(this)).show(this);
    }

    /** The next books from the server again, the list turned by one. */
    void refreshExitRecommend(ReadExitRecommendPopup popup) {
        // Moves the first book to the end and rebinds, so each refresh leads with another book.
        // For example, [A,B,C] becomes [B,C,A]; with one book or none nothing changes.
        if (nextBooks != null && nextBooks.size() > 1) {
            nextBooks.add(nextBooks.remove(0));
            popup.bindBooks(nextBooks);
        }
    }

    public ShelfBook getBook() {
        return book;
    }

    /** Hides the status bar while reading (dialogs call it when they close). */
    public void enterFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void enterFullScreenDelay() {
        // The delay is posted on the text view, and FullScreenTask skips the change if the
        // activity is finishing by then.
        contentView.postDelayed(new FullScreenTask(this), 300);
    }

    @Override
    protected void onDestroy() {
        // Cancels the chapter and similar-books requests tagged with this activity in loadChapter
        // and loadNextBooks.
        HttpClient.getInstance().cancelTag(this);
        ((AdvtisementChapterEndAdView) findViewById(R.id.reader_chapter_end_ad)).detach();
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        // A fixed page id, the same for every book and chapter.
        return "ReaderActivity";
    }

    static class FullScreenTask implements Runnable {
        final ReaderActivity activity;

        FullScreenTask(ReaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // When the activity is already finishing, the window is left as it is.
            if (!activity.isFinishing()) {
                activity.enterFullScreen();
            }
        }
    }

    static class ChapterMarks implements BookMarkDbManager.QueryCallback {
        final String chapterId;
        final List<ReaderRecordInfo> found = new ArrayList<>();

        ChapterMarks(String chapterId) {
            this.chapterId = chapterId;
        }

        @Override
        public void onResult(List<ReaderRecordInfo> bookMarks) {
            for (ReaderRecordInfo mark : bookMarks) {
                // The mark's chapter id is the receiver of equals. An activity chapterId of null
                // therefore matches no mark.
                if (mark.getChapterId().equals(chapterId)) {
                    found.add(mark);
                }
            }
        }
    }

    /**
     * Confirm adds the book and leaves after the added popup; cancel leaves at once without
     * adding.
     */
    static class AddBookListener implements ReadAddBookDialog.BookDialogListener {
        final ReaderActivity activity;

        AddBookListener(ReaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.addToShelfAndLeave();
        }

        @Override
        public void cancel() {
            activity.finish();
        }
    }

    /**
     * Only dismissal finishes the activity, so leaving waits until the added popup is gone,
     * however it was closed.
     */
    static class AddedListener implements ReadAddPopup.ReadAddPopupListener {
        final ReaderActivity activity;

        AddedListener(ReaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
        }

        @Override
        public void onImageAction() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onDismiss() {
            activity.finish();
        }
    }

    /**
     * A picked book opens its detail page and closes the reader, close leaves as well, and refresh
     * rotates the offered list.
     */
    static class ExitRecommendListener implements ReadExitRecommendPopup.ExitListener {
        final ReaderActivity activity;
        final ReadExitRecommendPopup popup;

        ExitRecommendListener(ReaderActivity activity, ReadExitRecommendPopup popup) {
            this.activity = activity;
            this.popup = popup;
        }

        @Override
        public void onRefresh() {
            activity.refreshExitRecommend(popup);
        }

        @Override
        public void onBookClick(BillBoardBookInfo bookInfo) {
            BookDetailLauncher.launch(activity, bookInfo.getBookid(), bookInfo.getNewBookName(),
                    bookInfo.getAuthorName(), "退出阅读器弹窗");
            activity.finish();
        }

        @Override
        public void onClose() {
            activity.finish();
        }

        @Override
        public void onDismiss() {
        }
    }

    /**
     * Watching the ad leads to confirmDownload, which checks the network before downloading;
     * closing does nothing.
     */
    static class DownloadTipsListener implements DownloadBookTipsPopup.DownloadTipsListener {
        final ReaderActivity activity;

        DownloadTipsListener(ReaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onWatchAd() {
            activity.confirmDownload();
        }

        @Override
        public void onClose() {
        }
    }

    /**
     * Only the right button, "continue download", starts the download; the left one just closes
     * the dialog.
     */
    static class NetTipListener implements ReadVideoNetTipDialog.NetTipListener {
        final ReaderActivity activity;

        NetTipListener(ReaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick() {
            activity.downloadBook();
        }
    }

    /**
     * Continue and a tap on the book both open the next-book card with the whole list; close opens
     * this book's end page.
     */
    static class EndContinueListener implements ReadEndContinuePopup.ContinueListener {
        final ReaderActivity activity;

        EndContinueListener(ReaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onContinue() {
            activity.openNextBookCard();
        }

        @Override
        public void onBookClick(BillBoardBookInfo bookInfo) {
            activity.openNextBookCard();
        }

        @Override
        public void onClose() {
            activity.openBookEndPage();
        }

        @Override
        public void onDismiss() {
        }
    }
}
