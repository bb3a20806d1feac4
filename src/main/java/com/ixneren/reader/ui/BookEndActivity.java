/*
 * Shows the end-of-book screen for the book id passed in the intent and keeps its shelf button in
 * step with the shelf and with stored update subscriptions. onCreate binds views and listeners,
 * then loadData fires three requests, one per path, each answered by its own callback; bindData
 * shows the main book reply. refreshShelf derives inBookshelf and the button label, and it runs on
 * every resume, after each bind and after each subscription. Subscriptions live in a private
 * preference set of book ids. onResume adds the current book when openedNotificationSettings was
 * set before the resume, notifications are now on and the book is shelved.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.library.dialog.XPopup;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BookDetailShowLabelBean;
import com.ixneren.reader.index.entity.BookRecommendBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.topic.view.textswitcher.TopicAdvert;
import com.ixneren.topic.view.textswitcher.TopicAdvertSwitcher;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.welfare.dialog.NotificationSetPopup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.net.http.client.HttpClient;

/**
 * The page after a book's last chapter: the book with its status, add to shelf (with update
 * notices), its tags, books to read next, and the way back to the shelf or the store.
 */
public class BookEndActivity extends AnalyticsSupportedActivity {

    /**
     * Each path is appended to UrlManager.getMainUrl() in loadData. END_PATH and STATUS_PATH send
     * the id as "bookid", while TOPIC_PATH sends it as "bookId".
     */
    static final String END_PATH = "/api/book/end";
    static final String STATUS_PATH = "/api/book/status";
    static final String TOPIC_PATH = "/api/topic/adverts";
    /**
     * Preference file holding KEY_SUBSCRIBED, a string set of book ids whose update notices were
     * turned on; the set is not keyed by user id.
     */
    static final String PREFS = "book_end";
    static final String KEY_SUBSCRIBED = "subscribed_books";

    String bookId;
    String bookName;
    /**
     * Null until bindData gets a reply with book info, so a subscription attempted before that is
     * dropped by subscribeBookUpdate's null check.
     */
    BookRecommendBean.DataBean.OtherBookInfoBean bookInfo;
    boolean notificationEnabled;
    boolean inBookshelf;
    /**
     * Read and cleared in onResume, so a subscription happens only on the single resume after it
     * is set, not on later ones.
     */
    boolean openedNotificationSettings;
    ShelfButton bookshelf;
    View contentLayout;
    TextView bookStatusView;
    int bookStatus;
    /** The topic strip (title, rotating topics, divider), shown by BookEndTopicCallback when the book has topics. */
    TopicAdvertSwitcher topicSwitcher;
    View topicTitleView;
    View topicDividerView;

    private EmptyView emptyView;
    private TextView nameView;
    private TextView stateView;
    private LinearLayout labelsLayout;
    private LinearLayout recommendLayout;

    public static Intent newIntent(Context context, String bookId, String bookName) {
        Intent intent = new Intent(context, BookEndActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", bookName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_end);
        // bookId drives every request and the shelf check. A missing extra leaves it null, which
        // refreshShelf treats as not shelved.
        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        contentLayout = findViewById(R.id.end_content);
        emptyView = findViewById(R.id.end_empty);
        emptyView.setOnClickListener(new EmptyRetryListener(this));
        nameView = findViewById(R.id.end_book_name);
        bookStatusView = findViewById(R.id.end_book_status);
        stateView = findViewById(R.id.end_book_state);
        labelsLayout = findViewById(R.id.end_labels);
        recommendLayout = findViewById(R.id.end_recommend);
        topicTitleView = findViewById(R.id.end_topic_title);
        topicSwitcher = findViewById(R.id.end_topic_switcher);
        topicDividerView = findViewById(R.id.end_topic_divider);
        bookshelf = findViewById(R.id.end_add_shelf);
        bookshelf.setOnClickListener(new BookEndBookshelfClickListener(this));
        findViewById(R.id.end_go_shelf).setOnClickListener(new BookEndShelfClickListener(this));
        findViewById(R.id.end_go_store).setOnClickListener(new BookEndStoreClickListener(this));
        // Shows the intent's name at once; bindData replaces it with the server's name when the
        // reply carries book info.
        nameView.setText(bookName);
        loadData(bookId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume because the user can change this setting in system settings while
        // the screen is in the background.
        notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // All three must hold: returning from settings, notifications now allowed, and the book on
        // the shelf. If bookInfo is still null, the call does nothing.
        if (openedNotificationSettings && notificationEnabled && inBookshelf) {
            subscribeBookUpdate(bookInfo);
        }
        openedNotificationSettings = false;
        // The shelf may have changed while this screen was paused, so the button state is
        // recomputed.
        refreshShelf();
    }

    void loadData(String id) {
        // Resets the failure state that bindData sets, so calling this again after a refused reply
        // shows the content area while the requests run.
        emptyView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // The three requests run independently and all carry this activity as their tag, which
        // onDestroy uses to cancel them.
        HttpClient.<String>get(UrlManager.getMainUrl() + END_PATH)
                .params("bookid", id)
                .tag(this)
                .execute(new BookEndDataCallback(this));
        // The status request also sends the current user id, converted with String.valueOf.
        HttpClient.<String>get(UrlManager.getMainUrl() + STATUS_PATH)
                .params("bookid", id)
                .params("uid", String.valueOf(GlobalApp.getInstance().getUserId()))
                .tag(this)
                .execute(new BookEndStatusCallback(this));
        HttpClient.<String>get(UrlManager.getMainUrl() + TOPIC_PATH)
                .params("bookId", id)
                .tag(this)
                .execute(new BookEndTopicCallback(this));
    }

    /** Shows the reply: the book, its tags and the recommendations; a refusal shows the retry. */
    void bindData(String body) {
        BookRecommendBean bean = JsonConverter.fromJson(body, BookRecommendBean.class);
        // A failed parse, a non-zero code or a missing data block each hide the content and show
        // the no-data view instead.
        if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
            contentLayout.setVisibility(View.GONE);
            emptyView.show(EmptyView.EmptyViewType.NO_DATA);
            return;
        }
        BookRecommendBean.DataBean data = bean.getData();
        bookInfo = data.getBookInfo();
        if (bookInfo != null) {
            bookName = bookInfo.getBookName();
            nameView.setText(bookName);
            // Both "3" and "03" count as finished. Any other status, null included, shows the
            // still-updating text.
            boolean finished = "3".equals(bookInfo.getBookStatue()) || "03".equals(bookInfo.getBookStatue());
            stateView.setText(finished ? "全书完" : "作者正在努力更新中");
        }
        // Clearing first keeps repeated binds, such as a second loadData, from stacking duplicate
        // tag and recommendation rows.
        labelsLayout.removeAllViews();
        if (data.getLabels() != null) {
            for (BookDetailShowLabelBean.LabelItem label : data.getLabels()) {
                TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_book_end_label, labelsLayout, false);
                view.setText(label.getName());
                view.setOnClickListener(new BookEndLabelClickListener(this, label, ""));
                labelsLayout.addView(view);
            }
        }
        recommendLayout.removeAllViews();
        if (data.getOtherBookInfo() != null) {
            for (BookRecommendBean.DataBean.OtherBookInfoBean other : data.getOtherBookInfo()) {
                TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_book_end_recommend, recommendLayout, false);
                // Each row shows name · author on one line and the introduction on the next, e.g.
                // "Book A · Writer B" then "Intro".
                view.setText(other.getBookName() + " · " + other.getAuthorName() + "\n" + other.getIntroduction());
                view.setOnClickListener(new BookEndRecommendClickListener(this, other, "book_end"));
                recommendLayout.addView(view);
            }
        }
        refreshShelf();
    }

    void refreshShelf() {
        // A null bookId short-circuits before the shelf lookup and counts as not shelved.
        inBookshelf = bookId != null && ShelfManager.getInstance().isInShelf(bookId);
        bookshelf.setText(inBookshelf ? "已在书架" : "加入书架");
        // Order matters: setText sets the plain label first, then setRefreshing may overwrite it
        // with the combined shelved-and-subscribed label. A subscribed book that is off the shelf
        // gets the plain add label with refreshing false.
        bookshelf.setRefreshing(inBookshelf && isSubscribed(bookId));
    }

    /** Without notifications on, asks the user to turn them on for update notices. */
    void setNotification() {
        NotificationSetPopup popup = new NotificationSetPopup(this);
        popup.setOnNotificationSetListener(new BookEndNotificationCallback(this));
        new XPopup.Builder(this).a(popup).z();
    }

    /** Remembers that the user wants update notices of the book. */
    void subscribeBookUpdate(BookRecommendBean.DataBean.OtherBookInfoBean info) {
        if (info == null) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // The set returned by getStringSet must not be modified in place, so it is copied before
        // adding. Adding an id already present leaves the set unchanged.
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_SUBSCRIBED, new HashSet<String>()));
        ids.add(info.getBookId());
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // set, so refreshShelf right after sees the subscription.
        prefs.edit().putStringSet(KEY_SUBSCRIBED, ids).apply();
        refreshShelf();
    }

    boolean isSubscribed(String id) {
        // True only for ids stored by subscribeBookUpdate in this app's preferences.
        return getSharedPreferences(PREFS, MODE_PRIVATE).getStringSet(KEY_SUBSCRIBED, new HashSet<String>()).contains(id);
    }

    /** Scales a view (the status badge) to the given factors. */
    void scaleView(View view, double scaleX, double scaleY) {
        // Also makes the view visible, so one call is enough to reveal a hidden badge. The doubles
        // are narrowed to float for the View setters.
        view.setVisibility(View.VISIBLE);
        view.setScaleX((float) scaleX);
        view.setScaleY((float) scaleY);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and stops the requests that loadData tagged with this
        // activity.
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return "BookEndActivity";
    }

    /** The topic strip's reply: {code, msg, data: [TopicAdvert]}. */
    static class TopicItem {
        private int code;
        private String msg;
        private List<TopicAdvert> data;

        public int getCode() {
            return code;
        }

        public List<TopicAdvert> getData() {
            return data;
        }
    }

    /** The add-to-shelf button; "refreshing" = the book's update notices are on. */
    public static class ShelfButton extends TextView {
        /**
         * Only records state: turning it off does not restore the label, which refreshShelf sets
         * beforehand on every call.
         */
        private boolean refreshing;

        public ShelfButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
            if (refreshing) {
                setText("已在书架 · 更新提醒已开启");
            }
        }

        public boolean isRefreshing() {
            return refreshing;
        }
    }
}
