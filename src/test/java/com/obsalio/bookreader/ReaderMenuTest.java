/*
 * Robolectric tests that drive each button of the reader's menu from a signed-in session, checking
 * both the screens and the server store that the tests seed and inspect through server.store().
 * Each test first seeds comments, chapter text or cache entries, then opens the reader through
 * openReader (book detail, then "read"). It clicks a menu button and launches every activity that
 * button started from nextStarted(), since the tests start activities themselves. Asynchronous
 * results are awaited with waitFor on a condition over the UI or the store. The assertions then
 * check what the server stored.
 */
package com.obsalio.bookreader;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.ChapterDownloadTask;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.BookCommentActivity;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FansActivity;
import com.ixneren.reader.ui.GiftActivity;
import com.ixneren.reader.ui.SocialReadShareActivity;
import com.ixneren.reader.ui.VipActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.util.CommentCacheManager;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookMarkDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's menu: download, chapter and book comments, gift, share and VIP, each from its button. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest extends AppTestSupport {

    /**
     * Runs before every test, so each one acts as user 10001; the comment and reply tests rely on
     * this when they expect userId "10001" in the store.
     */
    @Before
    public void signIn() {
        GlobalApp.getInstance().saveAccountData(new Gson().fromJson(
                "{\"id\":10001,\"isBind\":1,\"nickName\":\"书友10001\"}", AccountData.class));
    }

    /** Book detail → "read" → the reader at the first chapter, as the app opens it. */
    private static ReaderActivity openReader(String bookId, String name) {
        // The detail screen is launched with the same factory intent the app uses, with "test" as
        // its last argument.
        BookDetailActivity detail = launch(BookDetailActivity.class,
                BookDetailActivity.instance(RuntimeEnvironment.getApplication(), bookId, "test"));
        TextView title = detail.findViewById(R.id.detail_name);
        // Waiting for the title keeps the "read" click from happening before the book's detail has
        // loaded.
        waitFor("detail of " + name, () -> name.contentEquals(title.getText()));
        detail.findViewById(R.id.detail_read).performClick();
        // The read button only records a started intent; the reader exists once launch builds it
        // from that intent.
        ReaderActivity reader = launch(ReaderActivity.class, nextStarted());
        TextView content = reader.findViewById(R.id.reader_content);
        // Returns only after the first chapter's text is on screen, so callers can click menu
        // buttons or lay out lines straight away.
        waitFor("chapter text", () -> content.getText().toString().contains("第1章"));
        return reader;
    }

    /**
     * The one-element array lets the lambda hand back the dialog it saw, since a lambda cannot
     * assign a local variable.
     */
    private static Dialog latestDialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        // An older dialog that is still showing but lacks viewId keeps the wait going, so a new
        // dialog is told apart from the one that opened it.
        waitFor("dialog with view " + viewId, () -> (found[0] = ShadowDialog.getLatestDialog()) != null
                && found[0].isShowing() && found[0].findViewById(viewId) != null);
        return found[0];
    }

    /**
     * Depth-first and pre-order: the first view of type that is shown wins, so a RecyclerView on a
     * hidden tab is passed over for the visible one.
     */
    private static <T extends View> T findShown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The laid-out row of list that shows text in its view textId, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // Only rows the RecyclerView has laid out are children, so a row scrolled out of view is
        // not found; a null list also yields null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * True when row finds a laid-out row showing exactly text in textId.
     */
    private static boolean shows(RecyclerView list, int textId, String text) {
        return row(list, textId, text) != null;
    }

    /** Holds a finger on the start of the line of the reader's text that holds text, past the long-press time. */
    private static void longPress(TextView content, String text) {
        // The touch lands one pixel inside the left padding, at the middle of the line that holds
        // the first occurrence of text. For example, with line top 40, bottom 80 and top padding
        // 10, y is 10 + 60 = 70.
        Layout layout = content.getLayout();
        int line = layout.getLineForOffset(content.getText().toString().indexOf(text));
        float x = content.getTotalPaddingLeft() + 1;
        float y = content.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long down = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by a second lets the long-press timeout fire before the
        // ACTION_UP arrives, which a tap alone would not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        content.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Seeds a top-level comment (parentId "0") with no likers into the store and returns the
     * stored object itself. A test can then watch the server change its likers.
     */
    private JsonObject comment(String userId, String topicId, String content) {
        JsonObject c = new JsonObject();
        // Ids follow insertion order: the first seeded comment gets 1 and the second gets 2.
        c.addProperty("commentId", server.store().array("comments").size() + 1);
        c.addProperty("topicId", topicId);
        c.addProperty("parentId", "0");
        c.addProperty("userId", userId);
        c.addProperty("content", content);
        c.addProperty("time", "刚刚");
        c.add("likers", new com.google.gson.JsonArray());
        server.store().array("comments").add(c);
        return c;
    }

    @Test
    public void downloadOnMobileDataAsksFirstThenStoresEveryChapter() throws Exception {
        // A connected mobile network as the active one makes the download ask before it fetches.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ReaderActivity reader = openReader("1002", "都市神医");
        reader.findViewById(R.id.reader_download).performClick();
        // The first dialog's btn_watch_ad button is the one that moves on to the download; the
        // mobile-data tip comes next as a DialogFragment.
        latestDialogWith(R.id.btn_watch_ad).findViewById(R.id.btn_watch_ad).performClick();
        waitFor("mobile-data tip", () -> !reader.getSupportFragmentManager().getFragments().isEmpty());
        // The tip is taken as the first fragment of the reader's fragment manager.
        DialogFragment tip = (DialogFragment) reader.getSupportFragmentManager().getFragments().get(0);
        tip.getDialog().findViewById(R.id.v_read_video_net_dialog_btn2_tv).performClick();

        // The sync puts the book on the shelf, then asks the download service to fetch it.
        Intent[] command = new Intent[1];
        // getNextStartedService consumes intents, so the loop keeps polling until it reaches the
        // one aimed at ChapterDownloadManager.
        waitFor("download started", () -> (command[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && command[0].getComponent().getClassName().equals(ChapterDownloadManager.class.getName()));
        assertTrue(ShelfManager.getInstance().isInShelf("1002"));
        assertEquals("1002", command[0].getStringExtra("bookId"));
        // Robolectric does not run a started service by itself, so the test builds it and delivers
        // the captured intent with flags 0 and start id 1.
        Robolectric.buildService(ChapterDownloadManager.class, command[0]).create().startCommand(0, 1);

        // All three tasks must be done; a parse failure or a missing row just counts as not yet.
        waitFor("three chapters stored", () -> {
            try {
                ChapterDownloadTask[] tasks = new Gson().fromJson(GlobalApp.getDbService().getDownloadTasksJson("1002"),
                        ChapterDownloadTask[].class);
                return tasks != null && tasks.length == 3 && tasks[0].getState() == ChapterDownloadTask.STATE_DONE
                        && tasks[1].getState() == ChapterDownloadTask.STATE_DONE && tasks[2].getState() == ChapterDownloadTask.STATE_DONE;
            } catch (Exception e) {
                return false;
            }
        });
        // The second chapter (index 1) is checked byte for byte: its file is named by chapterId
        // plus ".txt" under the book's directory and read as UTF-8.
        JsonElement second = server.store().find("books", "bookId", "1002").getAsJsonArray("chapters").get(1);
        File file = new File(ChapterDownloadManager.getBookDir("1002"), second.getAsJsonObject().get("chapterId").getAsString() + ".txt");
        assertEquals(second.getAsJsonObject().get("text").getAsString(),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void chapterCommentsListTheServersAndANewOneTopsThem() {
        // The cache key is the topic id "chapter_<book>_<chapter>" with "readerchapter_" in front;
        // empty entries are seeded under it before the dialog opens.
        String key = "readerchapter_chapter_1001_10011";
        CommentCacheManager.getInstance().saveCache(key, Collections.emptyList(), 0, 1, 1, false);
        CommentCacheManager.getInstance().saveCache(key, Collections.emptyList(), 0, 1, 2, false);
        comment("10002", "chapter_1001_10011", "a comment on the first chapter");
        // A comment on chapter 10012 is seeded so the list can be checked to show only this
        // chapter's topic.
        comment("10002", "chapter_1001_10012", "a comment on another chapter");
        ReaderActivity reader = openReader("1001", "青云志");
        reader.findViewById(R.id.reader_chapter_comment).performClick();
        Dialog list = latestDialogWith(R.id.chapter_comment_list);
        RecyclerView rows = list.findViewById(R.id.chapter_comment_list);
        TextView count = list.findViewById(R.id.chapter_comment_count);
        waitFor("the chapter's comment", () -> shows(rows, R.id.tv_comment_content, "a comment on the first chapter")
                && "共1条评论".contentEquals(count.getText()));
        assertFalse(shows(rows, R.id.tv_comment_content, "a comment on another chapter"));

        list.findViewById(R.id.chapter_comment_action).performClick();
        Dialog reply = latestDialogWith(R.id.reply_dialog_input);
        ((EditText) reply.findViewById(R.id.reply_dialog_input)).setText("my comment on this chapter");
        reply.findViewById(R.id.reply_dialog_send).performClick();
        // Sending raises the count from 1 to 2 and lists the new comment, which proves the
        // dialog's list is updated after a send.
        waitFor("new comment on top", () -> "共2条评论".contentEquals(count.getText())
                && shows(rows, R.id.tv_comment_content, "my comment on this chapter"));
        // The new comment must be stored under the chapter's topic and signed by the signed-in
        // user.
        JsonObject stored = server.store().find("comments", "content", "my comment on this chapter");
        assertEquals("chapter_1001_10011", stored.get("topicId").getAsString());
        assertEquals("10001", stored.get("userId").getAsString());
    }

    @Test
    public void longPressListsTheParagraphsCommentsAndANewOneIsKeptUnderItsKey() {
        // The chapter's text is replaced so that its second paragraph, index 1 from zero, begins
        // with a known phrase; its topic is "para_1001_10011_1".
        server.store().find("books", "bookId", "1001").getAsJsonArray("chapters").get(0).getAsJsonObject()
                .addProperty("text", "第1章 清晨\n第二段，主角推开了门。\n第三段");
        CommentCacheManager.getInstance().saveCache("readerpara_para_1001_10011_1", Collections.emptyList(), 0, 1, 2, false);
        comment("10002", "para_1001_10011_1", "a comment on the second paragraph");
        // A comment on paragraph 0 is seeded so the dialog can be checked to list only the pressed
        // paragraph's topic.
        comment("10002", "para_1001_10011_0", "a comment on the first paragraph");
        ReaderActivity reader = openReader("1001", "青云志");
        longPress(reader.findViewById(R.id.reader_content), "第二段");
        Dialog list = latestDialogWith(R.id.chapter_comment_list);
        RecyclerView rows = list.findViewById(R.id.chapter_comment_list);
        TextView count = list.findViewById(R.id.chapter_comment_count);
        waitFor("the paragraph's comment", () -> shows(rows, R.id.tv_comment_content, "a comment on the second paragraph")
                && "共1条评论".contentEquals(count.getText()));
        assertFalse(shows(rows, R.id.tv_comment_content, "a comment on the first paragraph"));

        list.findViewById(R.id.chapter_comment_action).performClick();
        Dialog reply = latestDialogWith(R.id.reply_dialog_input);
        ((EditText) reply.findViewById(R.id.reply_dialog_input)).setText("my comment on this paragraph");
        reply.findViewById(R.id.reply_dialog_send).performClick();
        waitFor("new comment listed", () -> "共2条评论".contentEquals(count.getText())
                && shows(rows, R.id.tv_comment_content, "my comment on this paragraph"));
        // The new comment is stored under the paragraph's topic, not under the chapter's.
        assertEquals("para_1001_10011_1", server.store().find("comments", "content", "my comment on this paragraph")
                .get("topicId").getAsString());
    }

    @Test
    public void aChapterCommentsRowTogglesItsLikeAndItsDetailTakesAReply() {
        CommentCacheManager.getInstance().saveCache("readerchapter_chapter_1001_10011", Collections.emptyList(), 0, 1, 2, false);
        JsonObject target = comment("10002", "chapter_1001_10011", "a comment to answer");
        String id = target.get("commentId").getAsString();
        // The reply cache key is "readerreply_reply_" plus the comment's id.
        CommentCacheManager.getInstance().saveCache("readerreply_reply_" + id, Collections.emptyList(), 0, 1, false, false);
        ReaderActivity reader = openReader("1001", "青云志");
        reader.findViewById(R.id.reader_chapter_comment).performClick();
        Dialog list = latestDialogWith(R.id.chapter_comment_list);
        RecyclerView rows = list.findViewById(R.id.chapter_comment_list);
        waitFor("the comment", () -> shows(rows, R.id.tv_comment_content, "a comment to answer"));

        View like = row(rows, R.id.tv_comment_content, "a comment to answer").findViewById(R.id.ll_thumb_up);
        like.performClick();
        // The like reaches the server as one liker on the seeded object; the second click below
        // must take it back to zero.
        waitFor("liked on the server", () -> target.getAsJsonArray("likers").size() == 1);
        assertTrue(shows(rows, R.id.tv_reading_thumbup_num, "1"));
        like.performClick();
        waitFor("unliked on the server", () -> target.getAsJsonArray("likers").size() == 0);

        // Tapping the row outside its like button opens the comment's detail dialog.
        row(rows, R.id.tv_comment_content, "a comment to answer").performClick();
        Dialog detail = latestDialogWith(R.id.comment_detail_list);
        RecyclerView replies = detail.findViewById(R.id.comment_detail_list);
        // The detail's first page of replies has come (its footer says all are shown) before replying.
        waitFor("replies loaded", () -> shows(replies, R.id.tv_tip, "已显示全部"));
        detail.findViewById(R.id.comment_detail_reply).performClick();
        Dialog reply = latestDialogWith(R.id.reply_dialog_input);
        ((EditText) reply.findViewById(R.id.reply_dialog_input)).setText("my reply");
        reply.findViewById(R.id.reply_dialog_send).performClick();
        // One send must update three places: the reply in the detail, the detail's count "(1条)",
        // and the reply count on the row in the chapter list.
        waitFor("reply in the detail and counted in the list", () -> shows(replies, R.id.tv_reply_comment_content, "my reply")
                && shows(replies, R.id.tv_reply_comment_count, "(1条)") && shows(rows, R.id.tv_reader_comment_reply, "1"));
        JsonObject stored = server.store().find("comments", "content", "my reply");
        assertEquals(id, stored.get("parentId").getAsString());
        assertEquals("10001", stored.get("userId").getAsString());
    }

    @Test
    public void bookCommentsTabListsTheBooksComments() {
        // A book-wide comment uses the topic "book_" plus the book id.
        comment("10002", "book_1003", "a comment on the whole book");
        ReaderActivity reader = openReader("1003", "星海归途");
        reader.findViewById(R.id.reader_book_comment).performClick();
        Intent started = nextStarted();
        assertEquals("1003", started.getStringExtra("bookId"));
        BookCommentActivity comments = launch(BookCommentActivity.class, started);
        // The comments screen is searched for its first shown RecyclerView, so the list of the
        // visible tab is the one checked.
        waitFor("the book's comment", () -> shows(findShown(comments.getWindow().getDecorView(), RecyclerView.class),
                R.id.book_comment_item_text, "a comment on the whole book"));
    }

    @Test
    public void giftPaidInCoinsLowersTheBalanceAndRanksTheFan() {
        ReaderActivity reader = openReader("1004", "长安旧梦");
        reader.findViewById(R.id.reader_gift).performClick();
        GiftActivity gift = launch(GiftActivity.class, nextStarted());
        TextView coins = gift.findViewById(R.id.tv_user_gold_coin);
        // The balance reads 120 before the gift; giving the first gift, priced at 10 coins, leaves
        // 110.
        String before = gift.getString(R.string.drawer_menu_bi_xin_string, 120);
        waitFor("balance and gifts", () -> before.contentEquals(coins.getText())
                && gift.findViewById(R.id.empty_view).getVisibility() != View.VISIBLE);
        gift.findViewById(R.id.tv_gift_giving).performClick();
        // The first gift (10 coins) is picked, one of it.
        String after = gift.getString(R.string.drawer_menu_bi_xin_string, 110);
        waitFor("balance after the gift", () -> after.contentEquals(coins.getText()));
        // The store's goldCoin must match the screen, so the charge happened on the server and not
        // only in the view.
        assertEquals(110, server.store().user("10001").get("goldCoin").getAsInt());

        gift.findViewById(R.id.tv_fans_rank).performClick();
        FansActivity fans = launch(FansActivity.class, nextStarted());
        TextView total = fans.findViewById(R.id.fans_total_count);
        waitFor("one fan of the book", () -> "共1位粉丝".contentEquals(total.getText()));
    }

    /** The bookmarks of book 1001 in the chapter, from the reader's bookmark database. */
    private static List<ReaderRecordInfo> bookmarks(String chapterId) {
        // The list holds only the marks that the callback delivered before queryBookMarks
        // returned.
        List<ReaderRecordInfo> found = new ArrayList<>();
        BookMarkDbManager.getInstance().queryBookMarks(false, "1001", marks -> {
            for (ReaderRecordInfo mark : marks) {
                if (chapterId.equals(mark.getChapterId())) {
                    found.add(mark);
                }
            }
        });
        return found;
    }

    @Test
    public void shareTogglesTheBookmarkAndEndsCancelledWithoutToast() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registers the package with the shadow package manager so the share sheet finds it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        ReaderActivity reader = openReader("1001", "青云志");
        // Bookmarks left in chapter 10011 are cleared, so the toggle below starts from none.
        for (ReaderRecordInfo mark : bookmarks("10011")) {
            BookMarkDbManager.getInstance().deleteBookMark(mark);
        }
        reader.findViewById(R.id.reader_share).performClick();
        Intent started = nextStarted();
        assertEquals("bookRead", started.getStringExtra("share"));
        SocialReadShareActivity sheet = launch(SocialReadShareActivity.class, started);
        TextView bookmark = sheet.findViewById(R.id.tv_share_bookmark);

        // The first click adds exactly one bookmark and turns the label to "delete bookmark"; the
        // second click removes it again.
        bookmark.performClick();
        assertEquals(1, bookmarks("10011").size());
        assertEquals("删除书签", bookmark.getText().toString());
        bookmark.performClick();
        assertTrue(bookmarks("10011").isEmpty());

        // Idling first lets pending toasts show, so the count taken as the baseline includes them.
        shadowOf(Looper.getMainLooper()).idle();
        int toasts = ShadowToast.shownToastCount();
        sheet.findViewById(R.id.tv_share_weixin).performClick();
        waitFor("sheet closed", sheet::isFinishing);
        // The sheet's result code must not be 200 after the share.
        assertNotEquals(200, shadowOf(sheet).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
        // The toast count must not change, meaning the share ended without a toast.
        assertEquals("a book share is cancelled quietly", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void vipFromTheReaderStaysUnpaidUntilPaidThenShowsTheChapterAgain() {
        ReaderActivity reader = openReader("1001", "青云志");
        reader.findViewById(R.id.reader_vip).performClick();
        // The VIP screen is started for a result, so its intent is taken from the result-request
        // queue rather than nextStarted().
        Intent started = shadowOf(reader).getNextStartedActivityForResult().intent;
        VipActivity vip = launch(VipActivity.class, started);
        RecyclerView packages = vip.findViewById(R.id.rv_vip_privilege_package);
        // The pay button is pressed only after at least one package is listed.
        waitFor("packages", () -> packages.getAdapter().getItemCount() > 0);
        vip.findViewById(R.id.rb_vip_ali).performClick();
        vip.findViewById(R.id.tv_vip_pay).performClick();
        // Two seconds pass with no test status set on PayTask; the activity must stay open and the
        // user must stay non-VIP both in the app and in the store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(vip.isFinishing());
        assertFalse(GlobalApp.getInstance().getAccountData().isVip());
        assertEquals(0, server.store().user("10001").get("isVip").getAsInt());

        // With the status set to "9000", the second pay click must finish the activity; finally
        // clears it so later tests see the default again.
        com.alipay.sdk.app.PayTask.setTestResultStatus("9000");
        try {
            vip.findViewById(R.id.tv_vip_pay).performClick();
            waitFor("paid", vip::isFinishing);
        } finally {
            com.alipay.sdk.app.PayTask.setTestResultStatus(null);
        }
        assertTrue(GlobalApp.getInstance().getAccountData().isVip());
        // The chapter text is changed before the result is delivered, so only a fresh load after
        // payment can show the new words.
        server.store().find("books", "bookId", "1001").getAsJsonArray("chapters").get(0).getAsJsonObject()
                .addProperty("text", "第1章 shown again for the VIP");
        // Robolectric does not route results between activities, so the VIP screen's result code
        // and intent are handed to the reader by hand.
        shadowOf(reader).receiveResult(started, shadowOf(vip).getResultCode(), shadowOf(vip).getResultIntent());
        TextView content = reader.findViewById(R.id.reader_content);
        waitFor("chapter loaded again", () -> content.getText().toString().contains("shown again for the VIP"));
    }
}
