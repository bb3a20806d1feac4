/*
 * Shows one book's detail page: the intent carries a partial BookDetail, the header binds it at
 * once, and the presenter is asked for the full record. responseBookDetail then fills the header,
 * description, comment and catalogue entries, similar books and the shelf button, starts a
 * background chapter-list load, and requests the first chapter's text for reading in place. Nested
 * helper classes each own one block of the layout and route their taps back to activity methods
 * such as addToShelf, startRead, openCatalog and urgeUpdate. Error and empty states hide the
 * scroll content and show the EmptyView instead.
 */
package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.cysanor.library.dialog.XPopup;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.mvp.presenter.DeatailPresenter;
import com.ixneren.player.service.PlayerService;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.dialog.BookBriefIntroductionDialog;
import com.ixneren.reader.ui.dialog.CuiGengPopup;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.ExpandableTextView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.entity.BookDetail;
import com.common.util.image.ImageLoader;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.topic.view.textswitcher.TopicAdvertAdapter;
import com.ixneren.topic.view.textswitcher.TopicAdvertSwitcher;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * A book's detail page: header (cover, name, author, status, grade), the description that folds,
 * the first chapter to read in place, the table of contents, similar books, and the buttons to
 * add the book to the shelf and to start reading. The book arrives as far as the list knew it
 * (extra "book") and is completed from the server.
 */
public class BookDetailActivity extends BaseMVPActivity<DeatailPresenter> implements DeatailPresenter.DetailView {

    /**
     * Also returned by getPageId, so page analytics record visits to this screen under this name.
     */
    static String TAG = "BookDetailActivity";
    public static final String EXTRA_BOOK = "book";
    public static final String EXTRA_FROM = "from";
    /**
     * Appended to the main server URL by urgeUpdate.
     */
    static final String URGE_PATH = "/api/book/urge";
    /**
     * The only message what value ChapterHandler acts on; other messages are ignored.
     */
    static final int MSG_CHAPTERS_LOADED = 1002;

    /**
     * True between onResume and onPause.
     */
    boolean isResume;
    String mBookId;
    boolean isNeedRemoveListener = true;
    /**
     * Starts as the intent's partial book and is replaced by the server's copy in
     * responseBookDetail, which first carries over the partial book's typeColor and traceInfo.
     */
    BookDetail mBook;
    /**
     * Overwritten with nextChapterId by each chapter-content reply; null until the first reply.
     */
    String secondChapterId;
    /**
     * Cleared in responseBookDetail before each background load, so a reload doesn't count
     * chapters twice when ChapterHandler reads its size.
     */
    List<Chapter> mChapterList = new ArrayList<>();
    /**
     * Uses the main looper, so the catalogue label can be changed from its messages even when they
     * are sent from the loading thread.
     */
    Handler mChapterHandler = new ChapterHandler(this);
    TextView tvNotBook;
    FistChapterItemAdapter fistChapterItemAdapter;

    private TitleBarView titleBar;
    private EmptyView emptyView;
    private View contentView;
    private BookDetailHeader header;
    private BookContentDescItem descItem;
    private BookMulityItem mulityItem;
    private CommentAdapterListItem commentItem;
    private TextView catalogView;
    private TextView commentsView;
    private LinearLayout similarLayout;
    private TextView addShelfView;
    /**
     * Taken from the detail reply; an empty value means the first chapter is never requested.
     */
    private String firstChapterId;

    /** The detail page of one book, for a caller that starts it itself. */
    public static Intent instance(Context context, String bookId, String from) {
        // The book holds only the id, so the header is bare until loadDetail's reply arrives.
        BookDetail book = new BookDetail();
        book.setBookId(bookId);
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_BOOK, book);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mBook = (BookDetail) getIntent().getSerializableExtra(EXTRA_BOOK);
        // Without a book object the plain "bookId" extra is used; if that is missing too,
        // loadDetail sees an empty id and shows the no-data state.
        if (mBook == null) {
            mBook = new BookDetail();
            mBook.setBookId(getIntent().getStringExtra("bookId"));
        }
        mBookId = mBook.getBookId();
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("书籍详情");
        titleBar.setRightText("分享");
        titleBar.setOnTitleBarClickListener(new BookDetailTitleBarListener(this));
        emptyView = findViewById(R.id.detail_empty);
        emptyView.setOnClickListener(new BookDetailEmptyListener(this));
        tvNotBook = findViewById(R.id.tv_not_book);
        contentView = findViewById(R.id.detail_scroll);
        header = new BookDetailHeader(this, findViewById(R.id.detail_header));
        descItem = new BookContentDescItem(this, (ExpandableTextView) findViewById(R.id.detail_desc));
        mulityItem = new BookMulityItem(this, findViewById(R.id.detail_listen));
        mulityItem.mClickLisener = new BookDetailMultiItemListener(this);
        commentItem = new CommentAdapterListItem(this);
        commentsView = findViewById(R.id.detail_comments);
        commentItem.commnetClick = new BookDetailCommentListener(this);
        findViewById(R.id.detail_write_comment).setOnClickListener(new WriteCommentClickListener(commentItem));
        findViewById(R.id.detail_desc_all).setOnClickListener(new BriefClickListener(this));
        fistChapterItemAdapter = new FistChapterItemAdapter(this, findViewById(R.id.detail_first_chapter));
        // Taps on the first-chapter block's continue button reach BookDetailFirstChapterListener
        // through this field.
        fistChapterItemAdapter.clickContinueRead = new BookDetailFirstChapterListener(this);
        catalogView = findViewById(R.id.detail_catalog);
        catalogView.setOnClickListener(new CatalogClickListener(this));
        similarLayout = findViewById(R.id.detail_similar);
        addShelfView = findViewById(R.id.detail_add_shelf);
        addShelfView.setOnClickListener(new AddShelfClickListener(this));
        findViewById(R.id.detail_read).setOnClickListener(new ReadClickListener(this));
        // Bound now with whatever the caller already knew, so name and cover can appear before the
        // server answers; responseBookDetail binds again.
        header.bind(mBook);
        loadDetail(mBookId);
        // The topic strip loads on its own request, independent of the detail load, and hides
        // itself on any unusable reply.
        new TopicListItem(this, (TopicAdvertSwitcher) findViewById(R.id.detail_topic_switcher)).load(mBookId);
    }

    /** Loads (or reloads after an error) the book's detail. */
    void loadDetail(String bookId) {
        // A null or empty id never reaches the presenter; the no-data state is shown instead.
        if (TextUtils.isEmpty(bookId)) {
            emptyData();
            return;
        }
        // Hiding the empty view means a retry from the error state shows the loading dialog rather
        // than the old error.
        emptyView.setVisibility(View.GONE);
        showLoading();
        mPresenter.loadBookDetail(bookId);
    }

    @Override
    public void responseBookDetail(BookDetail book, List<BillBoardBookInfo> sameBooks, int chapterCount, String firstChapterId) {
        dismissLoading();
        // The server copy lacks the list's colour and tracing data, so they are copied over before
        // mBook is replaced.
        book.setTypeColor(mBook.getTypeColor());
        book.setTraceInfo(mBook.getTraceInfo());
        mBook = book;
        this.firstChapterId = firstChapterId;
        contentView.setVisibility(View.VISIBLE);
        tvNotBook.setVisibility(View.GONE);
        header.bind(book);
        descItem.bind(book.getSummary());
        commentItem.bind(book);
        commentsView.setText("书评（" + book.getCommentCount() + "） >");
        commentsView.setOnClickListener(new OpenCommentListListener(commentItem, book.getCommentCount()));
        // Uses the server's chapter count, e.g. 120 gives "目录 · 共120章"; ChapterHandler later
        // rewrites it from the local list size.
        catalogView.setText("目录 · 共" + chapterCount + "章");
        bindSimilar(sameBooks);
        refreshShelfButton();
        // Emptied before the thread starts so the task fills a clean list.
        mChapterList.clear();
        // The chapter list is fetched on a separate thread, keeping the main thread free while it
        // loads.
        new Thread(new BookDetailLoadChaptersTask(this)).start();
        // With no first chapter id the in-place reading block stays unfilled.
        if (!TextUtils.isEmpty(firstChapterId)) {
            mPresenter.getFirstChapterContent(true, book.getBookId(), firstChapterId);
        }
    }

    @Override
    public void responseBookNotFound(String msg) {
        dismissLoading();
        contentView.setVisibility(View.GONE);
        // The server's message is shown when present, otherwise the default "该图书已下架" text.
        tvNotBook.setText(TextUtils.isEmpty(msg) ? "该图书已下架" : msg);
        tvNotBook.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseDetailError() {
        NetWorkError();
    }

    @Override
    public void responseChapterContent(boolean first, String chapterName, String content, String nextChapterId) {
        secondChapterId = nextChapterId;
        // runOnUiThread runs the view update at once on the main thread and queues it from any
        // other thread.
        runOnUiThread(new FirstChapterLoader(this, first, new String[]{content}, content, chapterName));
    }

    private void bindSimilar(List<BillBoardBookInfo> books) {
        similarLayout.removeAllViews();
        // A null list just leaves the similar-books block empty.
        if (books == null) {
            return;
        }
        for (BillBoardBookInfo info : books) {
            // Each similar book becomes one inflated row labelled "name · author", with its own
            // listener bound to that book.
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_detail_similar, similarLayout, false);
            item.setText(info.getNewBookName() + " · " + info.getAuthorName());
            item.setOnClickListener(new SimilarClickListener(this, info));
            similarLayout.addView(item);
        }
    }

    void refreshShelfButton() {
        // Once the book is on the shelf the button reads "已在书架" and is disabled, so it can't be
        // added twice from here; onResume calls this again for changes made on other screens.
        boolean inShelf = ShelfManager.getInstance().isInShelf(mBookId);
        addShelfView.setText(inShelf ? "已在书架" : "加入书架");
        addShelfView.setEnabled(!inShelf);
    }

    ShelfBook toShelfBook() {
        // Builds a fresh ShelfBook from the current mBook on each call, with the book type stored
        // as the Type_IxneRen ordinal; adding to the shelf, reading and the catalogue all use it.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(mBook.getBookId());
        shelfBook.setBookName(mBook.getName());
        shelfBook.setAuthorName(mBook.getAuthor());
        shelfBook.setBookImgUrl(mBook.getCover());
        shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        shelfBook.setStatus(mBook.getStatus());
        return shelfBook;
    }

    void addToShelf() {
        ShelfManager.getInstance().addBook(toShelfBook(), "book_details_page");
        // The toast and button refresh follow the add immediately, without waiting for any answer
        // from ShelfManager.
        ToastUtil.showToast2("已加入书架");
        refreshShelfButton();
    }

    void startRead() {
        // The reader receives the shelf form of the book and the page's source label.
        ExternalReaderManager.getInstance().openBook(this, toShelfBook(), "book_details_page");
    }

    void openCatalog() {
        Intent intent = new Intent(this, ChapterContentActivity.class);
        intent.putExtra("book_data", toShelfBook());
        startActivity(intent);
    }

    /** Asks the server for an update of this serialised book; the popup tells the result. */
    void urgeUpdate() {
        // The request is tagged with the activity, so onDestroy's cancelTag drops a reply still in
        // flight; the user id is sent as a string.
        HttpClient.<String>post(UrlManager.getMainUrl() + URGE_PATH)
                .params("bookid", mBookId)
                .params("uid", String.valueOf(GlobalApp.getInstance().getUserId()))
                .tag(this)
                .execute(new UrgeCallback(this));
    }

    /** The whole description in a bottom popup. */
    void showBriefIntroduction() {
        BookBriefIntroductionDialog dialog = new BookBriefIntroductionDialog(this);
        dialog.setBriefIntroduction(mBook.getSummary());
        new XPopup.Builder(this).a(dialog).z();
    }

    /** The audio edition: the app has no player, so listening is not offered. */
    void toPlayerListener() {
        PlayerService.start(this, mBook.getBookId(), mBook.getName(), mBook.getAuthor(), mBook.getCover());
    }

    /** What the share sheet needs of this book. */
    ContentValues cloneShareEntry() {
        ContentValues values = new ContentValues();
        values.put("bookId", mBook.getBookId());
        values.put("bookName", mBook.getName());
        values.put("author", mBook.getAuthor());
        values.put("cover", mBook.getCover());
        values.put("summary", mBook.getSummary());
        return values;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Refreshes the shelf button on return from other screens, e.g. after the book was shelved
        // elsewhere; it is skipped before init has found the button or while the book has no name.
        if (addShelfView != null && mBook != null && mBook.getName() != null) {
            refreshShelfButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        // Clearing pending messages and cancelling tagged requests keeps late answers from
        // touching the views of a destroyed screen.
        mChapterHandler.removeCallbacksAndMessages(null);
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void NetWorkError() {
        dismissLoading();
        contentView.setVisibility(View.GONE);
        emptyView.show(EmptyView.EmptyViewType.NET_ERR);
    }

    @Override
    public void emptyData() {
        dismissLoading();
        contentView.setVisibility(View.GONE);
        emptyView.show(EmptyView.EmptyViewType.NO_DATA);
    }

    @Override
    public void errorData(String message) {
        // The message is not shown; every data error ends in the same network-error state.
        NetWorkError();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /** Chapter list loaded (1002): obj is true when every chapter is cached on this device. */
    static class ChapterHandler extends Handler {
        final BookDetailActivity activity;

        ChapterHandler(BookDetailActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Updates stop once the screen is finishing.
            if (msg.what == MSG_CHAPTERS_LOADED && !activity.isFinishing()) {
                // e.g. 120 loaded chapters with obj true give "目录 · 共120章（已缓存）".
                String text = "目录 · 共" + activity.mChapterList.size() + "章";
                activity.catalogView.setText(Boolean.TRUE.equals(msg.obj) ? text + "（已缓存）" : text);
            }
        }
    }

    /** The first chapter as shown in place: its name, its paragraphs and the full text. */
    class FirstChapterContentBean {
        /**
         * True for the preview of the first chapter, false for the whole chapter; it decides the
         * continue button in notifyDataSetChanged.
         */
        boolean first;
        String chapterContent;
        String fisrtChapterName;
        List<String> contentList;

        void setFirst(boolean first) {
            this.first = first;
        }

        void setChapterContent(String chapterContent) {
            this.chapterContent = chapterContent;
        }

        void setFisrtChapterName(String fisrtChapterName) {
            this.fisrtChapterName = fisrtChapterName;
        }

        void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }
    }

    /**
     * The first-chapter block. The preview ends with "继续阅读" (the whole chapter here); the
     * whole chapter ends with "继续阅读下一章" (the reader at the second chapter).
     */
    static class FistChapterItemAdapter {
        interface ContinueReadListener {
            void onContinueRead(boolean isContinue);
        }

        final Context context;
        final TextView nameView;
        final LinearLayout linesLayout;
        final View lineView;
        final TextView continueView;
        ContinueReadListener clickContinueRead;
        boolean isClickButton;
        FirstChapterContentBean data;

        FistChapterItemAdapter(Context context, View root) {
            this.context = context;
            nameView = root.findViewById(R.id.detail_chapter_name);
            linesLayout = root.findViewById(R.id.detail_chapter_lines);
            lineView = root.findViewById(R.id.detail_v_line);
            continueView = root.findViewById(R.id.detail_continue);
        }

        Context getContext() {
            return context;
        }

        void setData(FirstChapterContentBean data) {
            this.data = data;
        }

        void notifyDataSetChanged() {
            // Nothing is drawn until setData has supplied a bean; its contentList must then be
            // non-null, since the loop reads it directly.
            if (data == null) {
                return;
            }
            nameView.setText(data.fisrtChapterName);
            // Old paragraphs are removed first, so a second call replaces the text instead of
            // appending to it.
            linesLayout.removeAllViews();
            for (String line : data.contentList) {
                TextView lineText = (TextView) LayoutInflater.from(context).inflate(R.layout.item_detail_chapter_line, linesLayout, false);
                lineText.setText(line);
                linesLayout.addView(lineText);
            }
            // The preview shows the divider and "继续阅读", whose listener gets the divider and button
            // views; the whole chapter shows "继续阅读下一章" with a listener built with true.
            if (data.first) {
                lineView.setVisibility(View.VISIBLE);
                continueView.setText("继续阅读");
                continueView.setOnClickListener(new ContinueReadClickListener(this, lineView, continueView));
            } else {
                continueView.setText("继续阅读下一章");
                continueView.setOnClickListener(new ChapterContinueClickListener(this, true));
            }
        }
    }

    /** Header: cover, name, author, status, grade, category and words, and the urge button. */
    static class BookDetailHeader {
        final BookDetailActivity activity;
        final ImageView coverView;
        final TextView nameView;
        final TextView authorView;
        final TextView infoView;
        final TextView gradeView;
        final TextView urgeView;
        final TextView rankView;

        BookDetailHeader(BookDetailActivity activity, View root) {
            this.activity = activity;
            coverView = root.findViewById(R.id.detail_cover);
            nameView = root.findViewById(R.id.detail_name);
            authorView = root.findViewById(R.id.detail_author);
            infoView = root.findViewById(R.id.detail_info);
            gradeView = root.findViewById(R.id.detail_grade);
            urgeView = root.findViewById(R.id.detail_urge);
            rankView = root.findViewById(R.id.detail_rank);
            urgeView.setOnClickListener(new UrgeClickListener(activity));
            root.findViewById(R.id.detail_urge_tips).setOnClickListener(new UrgeBookClickListener(this));
        }

        Context getContext() {
            return activity;
        }

        void bind(BookDetail book) {
            ImageLoader.with(coverView).load(book.getCover(), R.drawable.default_cover_3_4);
            nameView.setText(book.getName());
            authorView.setText(book.getAuthor());
            // Status "3" or "03" counts as finished; any other non-null status counts as
            // serialised, and a null status shows neither label nor urge button.
            boolean finished = "3".equals(book.getStatus()) || "03".equals(book.getStatus());
            StringBuilder info = new StringBuilder();
            if (!TextUtils.isEmpty(book.getType())) {
                // Parts are joined with " · ", e.g. type "玄幻", status "1" and words "20万字" give
                // "玄幻 · 连载 · 20万字".
                info.append(book.getType()).append(" · ");
            }
            if (book.getStatus() != null) {
                info.append(finished ? "完结" : "连载").append(" · ");
            }
            if (!TextUtils.isEmpty(book.getWords())) {
                info.append(book.getWords());
            }
            infoView.setText(info.toString());
            // A grade such as "8.5" shows as "8.5分"; an empty grade clears the text.
            gradeView.setText(TextUtils.isEmpty(book.getGrade()) ? "" : book.getGrade() + "分");
            urgeView.setVisibility(book.getStatus() != null && !finished ? View.VISIBLE : View.GONE);
            // A rank number of 0 or less hides the rank line; otherwise, e.g. rankNo 3, it shows
            // rank type, category and " 第3名 >", and a tap passes both strings to
            // RankingClickListener.
            if (book.getRankNo() > 0) {
                rankView.setText(book.getRankType() + book.getRankClassifyType() + " 第" + book.getRankNo() + "名 >");
                rankView.setOnClickListener(new RankingClickListener(this,
                        new String[]{book.getRankType(), book.getRankClassifyType()}));
                rankView.setVisibility(View.VISIBLE);
            } else {
                rankView.setVisibility(View.GONE);
            }
        }
    }

    /** The description, folded to a few lines; a tap unfolds it. */
    static class BookContentDescItem {
        final BookDetailActivity activity;
        final ExpandableTextView descView;

        BookContentDescItem(BookDetailActivity activity, ExpandableTextView descView) {
            this.activity = activity;
            this.descView = descView;
            descView.setOnClickListener(new ContentExpandClickListener(this, descView));
            descView.setExpandableTextListener(new ContentDescStatusListener(this));
        }

        void bind(String summary) {
            descView.setContent(summary);
        }
    }

    /** The "listen" entry of the book. */
    static class BookMulityItem {
        interface BookMulityItemListener {
            void onItemClick();
        }

        final Context context;
        BookMulityItemListener mClickLisener;
        ShelfBook mShelfBook;

        BookMulityItem(Context context, View view) {
            this.context = context;
            view.setOnClickListener(new MulityItemClickListener(this));
        }

        Context getContext() {
            return context;
        }
    }

    /** The book's comments: who the comment screens are about. */
    static class CommentAdapterListItem {
        interface CommentClickListener {
            void onCommentClick();
        }

        final Context context;
        String bookId;
        String bookName;
        String bookAuthor;
        String bookGrade;
        String bookCover;
        CommentClickListener commnetClick;

        CommentAdapterListItem(Context context) {
            this.context = context;
        }

        Context getContext() {
            return context;
        }

        void bind(BookDetail book) {
            // A copy of the server book's id, name, author, grade and cover, taken in
            // responseBookDetail.
            bookId = book.getBookId();
            bookName = book.getName();
            bookAuthor = book.getAuthor();
            bookGrade = book.getGrade();
            bookCover = book.getCover();
        }
    }

    /** The topics block about the book. */
    /** The book's topic strip: rotating topics that open the topic page (TopicAdvertClickListener). */
    static class TopicListItem extends StringCallback {
        final Context context;
        final TopicAdvertSwitcher switcher;

        TopicListItem(Context context, TopicAdvertSwitcher switcher) {
            this.context = context;
            this.switcher = switcher;
        }

        Context getContext() {
            return context;
        }

        void load(String bookId) {
            // Tagged with the context, so the activity's cancelTag in onDestroy cancels this
            // request too.
            HttpClient.<String>get(UrlManager.getMainUrl() + BookEndActivity.TOPIC_PATH).params("bookId", bookId).tag(context).execute(this);
        }

        @Override
        public void onSuccess(Response<String> response) {
            BookEndActivity.TopicItem item = JsonConverter.fromJson(response.body(), BookEndActivity.TopicItem.class);
            // A failed parse, a non-zero code, or a null or empty list hides the strip instead of
            // showing an empty switcher.
            if (item == null || item.getCode() != 0 || item.getData() == null || item.getData().isEmpty()) {
                switcher.setVisibility(View.GONE);
                return;
            }
            TopicAdvertAdapter adapter = new TopicAdvertAdapter(context, item.getData());
            adapter.setOnAdvertClick(new TopicAdvertClickListener(this));
            switcher.setAdapter(adapter);
            switcher.setVisibility(View.VISIBLE);
            switcher.start();
        }
    }

    static class WriteCommentClickListener implements View.OnClickListener {
        final CommentAdapterListItem item;

        WriteCommentClickListener(CommentAdapterListItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Relies on init having set commnetClick before the view can be tapped.
            item.commnetClick.onCommentClick();
        }
    }

    static class BriefClickListener implements View.OnClickListener {
        final BookDetailActivity activity;

        BriefClickListener(BookDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showBriefIntroduction();
        }
    }

    static class CatalogClickListener implements View.OnClickListener {
        final BookDetailActivity activity;

        CatalogClickListener(BookDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openCatalog();
        }
    }

    static class AddShelfClickListener implements View.OnClickListener {
        final BookDetailActivity activity;

        AddShelfClickListener(BookDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.addToShelf();
        }
    }

    static class ReadClickListener implements View.OnClickListener {
        final BookDetailActivity activity;

        ReadClickListener(BookDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startRead();
        }
    }

    static class UrgeClickListener implements View.OnClickListener {
        final BookDetailActivity activity;

        UrgeClickListener(BookDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.urgeUpdate();
        }
    }

    static class SimilarClickListener implements View.OnClickListener {
        final BookDetailActivity activity;
        final BillBoardBookInfo info;

        SimilarClickListener(BookDetailActivity activity, BillBoardBookInfo info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Opens a new detail page for the similar book, passing "similar" as its from value.
            BookDetailLauncher.launch(activity, info.getBookid(), info.getNewBookName(), info.getAuthorName(), "similar");
        }
    }

    /** Urge reply: status 2 = urged, shown with the coins promised if the book stays silent. */
    static class UrgeCallback extends StringCallback {
        final BookDetailActivity activity;

        UrgeCallback(BookDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Any parse failure, including a missing data object, ends in the "催更失败" toast.
            try {
                JSONObject reply = new JSONObject(response.body());
                // A missing code counts as -1, so only an explicit 0 reaches the popup; otherwise
                // the server's msg is toasted.
                if (reply.optInt("code", -1) != 0) {
                    ToastUtil.showToast2(reply.optString("msg"));
                    return;
                }
                JSONObject data = reply.getJSONObject("data");
                CuiGengPopup popup = new CuiGengPopup(activity);
                // The coin value comes from data and is 0 when absent.
                popup.showResult(1, data.optInt("coin"));
                new XPopup.Builder(activity).a(popup).z();
            } catch (Exception e) {
                ToastUtil.showToast2("催更失败");
            }
        }

        @Override
        public void onError(Response<String> response) {
            // Transport failures show a "network error, try again later" toast.
            ToastUtil.showToast2("网络异常，请稍后重试");
        }
    }
}
