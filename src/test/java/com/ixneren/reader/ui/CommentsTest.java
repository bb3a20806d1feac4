/*
 * Covers book comments end to end against the test server: the list and its likes, publishing with
 * a score, refusal of blank or short text, reply paging and replying, a commenter's user page, and
 * the gift panel. Other users' comments and likes are written straight through the server's HTTP
 * API by get and send, while the app acts as user 10001 after signIn. Each test empties the
 * comment cache keys it reads before opening screens, so a page cached by an earlier test cannot
 * stand in for server data. The row helpers search only laid-out children, and scrollUntilShown
 * drives lists to their end, where the screens load further pages.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.CommentCacheManager;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments of a book, reached from the book detail: list and likes, writing, replies, a user's page. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends AppTestSupport {

    /**
     * Saves account 10001 as bound, with the nickname that the gift barrage line shows later.
     */
    private static void signIn() {
        GlobalApp.getInstance().saveAccountData(new Gson().fromJson(
                "{\"id\":10001,\"isBind\":1,\"nickName\":\"书友10001\"}", AccountData.class));
    }

    /** The comment cache is an app singleton: start each key this test reads from an empty one. */
    private static void emptyCache(String key) {
        // Empties the key through both saveCache overloads, the longer one twice with 1 and then 2
        // as its fifth argument, so every form these screens may read starts empty.
        CommentCacheManager.getInstance().saveCache(key, Collections.emptyList(), 0, 1, 1, false);
        CommentCacheManager.getInstance().saveCache(key, Collections.emptyList(), 0, 1, 2, false);
        CommentCacheManager.getInstance().saveCache(key, Collections.emptyList(), 0, 1, false);
    }

    /**
     * A plain GET to the test server whose body must be a JSON object. Connection or parse errors
     * propagate and fail the test.
     */
    private JsonObject get(String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + query).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Writes a comment (parent 0) or a reply on the server as another user would; its id. */
    private long send(String userId, String topicId, long parentId, String content) throws Exception {
        // The content is URL-encoded so its spaces and commas survive the query; the id is read
        // from data.commentId in the response.
        return get("/api/comment/send?userId=" + userId + "&topicId=" + topicId + "&parentId=" + parentId
                + "&content=" + URLEncoder.encode(content, "UTF-8")).getAsJsonObject("data").get("commentId").getAsLong();
    }

    /**
     * Returns the server's own record of a comment, which is used to check what the app actually
     * sent.
     */
    private JsonObject stored(long commentId) {
        return server.store().find("comments", "commentId", String.valueOf(commentId));
    }

    /** The laid-out row of list whose view textId shows text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // The text must match exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String thumbCount(View row) {
        return ((TextView) row.findViewById(R.id.book_comment_item_thumb_text)).getText().toString();
    }

    /** Book detail of book 1001 → its comments row → the comment list. */
    private static BookCommentListActivity openCommentList(int comments) {
        // Waits until the comments row reads 书评（n）, with full-width brackets, before tapping
        // through to the list; the count shows that the server data has arrived.
        BookDetailActivity detail = launch(BookDetailActivity.class,
                BookDetailActivity.instance(RuntimeEnvironment.getApplication(), "1001", "test"));
        TextView row = detail.findViewById(R.id.detail_comments);
        waitFor("comments row", () -> row.getText().toString().startsWith("书评（" + comments + "）"));
        row.performClick();
        return launch(BookCommentListActivity.class, nextStarted());
    }

    /** The publish panel the list's write button opens; it slides in once its window has focus. */
    private static BookCommentPublishActivity openPublish(BookCommentListActivity list) {
        list.findViewById(R.id.book_comment_publish).performClick();
        // windowFocusChanged(true) is needed because setup alone leaves the panel hidden.
        BookCommentPublishActivity publish = Robolectric.buildActivity(BookCommentPublishActivity.class, nextStarted())
                .setup().windowFocusChanged(true).get();
        waitFor("panel shown", () -> publish.findViewById(R.id.layoutPanel).getVisibility() == View.VISIBLE);
        return publish;
    }

    private static String latestToast() {
        // Idling the main looper first lets a toast posted by the last click appear. Its text is
        // read from the message view of the toast's view.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Scrolls list to its last row (where the screens load their next page) until a row shows text. */
    private static void scrollUntilShown(RecyclerView list, int textId, String text) {
        // Returns once the row appears. Otherwise, while the list is idle, it nudges the list up
        // one pixel and smooth-scrolls to the last item, so each pass ends as a fresh scroll stop
        // at the end that can request another page.
        waitFor(text, () -> {
            if (row(list, textId, text) != null) {
                return true;
            }
            if (list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                list.scrollBy(0, -1);
                list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return false;
        });
    }

    /** Taps the cell of the gift panel's grid that shows the gift name. */
    private static void tapGift(GiftActivity panel, String name) {
        // Waits until a cell whose name matches has been laid out. It then clicks through
        // performItemClick with that cell's real position and item id, so the grid's item listener
        // runs.
        GridView grid = panel.findViewById(R.id.pgv_gift_container);
        View[] cell = new View[1];
        waitFor("gift " + name, () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView text = grid.getChildAt(i).findViewById(R.id.gift_item_name);
                if (name.contentEquals(text.getText())) {
                    cell[0] = grid.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        int position = grid.getPositionForView(cell[0]);
        grid.performItemClick(cell[0], position, grid.getItemIdAtPosition(position));
    }

    /**
     * The h1000dp qualifier gives a tall screen so that both comments and the sort switch are laid
     * out at once, since row only sees laid-out children.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void listShowsServerCommentsAndLikeIsStoredOnServer() throws Exception {
        signIn();
        emptyCache("book_1001");
        long first = send("10002", "book_1001", 0, "first comment about the book");
        send("10003", "book_1001", 0, "second comment about the book");
        get("/api/comment/thumbUp?up=1&userId=10003&commentId=" + first);
        BookCommentListActivity list = openCommentList(2);
        RecyclerView rows = list.findViewById(R.id.book_comment_list_view);
        waitFor("both comments, the liked one first", () -> list.commentBeanList.size() == 2
                && list.commentBeanList.get(0).getCommentId() == first
                && row(rows, R.id.book_comment_item_text, "second comment about the book") != null);

        // Tapping the thumb as 10001 raises the shown count from 1 to 2 and adds a second liker on
        // the server.
        row(rows, R.id.book_comment_item_text, "first comment about the book").findViewById(R.id.book_comment_layout_thumb).performClick();
        waitFor("liked", () -> "2".equals(thumbCount(row(rows, R.id.book_comment_item_text, "first comment about the book"))));
        waitFor("like stored", () -> stored(first).getAsJsonArray("likers").size() == 2);

        // "最新" loads the list again from the server: the like is still there, and a second tap takes it back.
        ViewGroup sortSwitch = rows.findViewById(R.id.book_comment_tab_switch);
        sortSwitch.getChildAt(1).performClick();
        // After the reload, the newer second comment must be on top.
        waitFor("reloaded newest first", () -> list.commentBeanList.get(0).getCommentId() != first);
        waitFor("like shown after reload", () -> row(rows, R.id.book_comment_item_text, "first comment about the book") != null
                && "2".equals(thumbCount(row(rows, R.id.book_comment_item_text, "first comment about the book"))));
        // A second tap on a liked comment takes the like back: the row goes from 2 to 1, and one
        // liker is left on the server.
        row(rows, R.id.book_comment_item_text, "first comment about the book").findViewById(R.id.book_comment_layout_thumb).performClick();
        waitFor("unliked", () -> "1".equals(thumbCount(row(rows, R.id.book_comment_item_text, "first comment about the book"))));
        waitFor("unlike stored", () -> stored(first).getAsJsonArray("likers").size() == 1);
    }

    @Test
    public void publishedCommentWithScoreTopsTheList() throws Exception {
        signIn();
        emptyCache("book_1001");
        // One existing comment means the list opens with a count of 1 and the new comment must
        // land above it.
        send("10002", "book_1001", 0, "an older comment on the book");
        BookCommentListActivity list = openCommentList(1);
        RecyclerView rows = list.findViewById(R.id.book_comment_list_view);
        waitFor("older comment", () -> row(rows, R.id.book_comment_item_text, "an older comment on the book") != null);

        BookCommentPublishActivity publish = openPublish(list);
        RecyclerView stars = publish.findViewById(R.id.rvRatingList);
        waitFor("score row", () -> stars.getChildCount() >= 4);
        // Each score star is a child of the rating list; tapping the fourth, at index 3, gives the
        // score of 4 checked on the stored record.
        stars.getChildAt(3).findViewById(R.id.rating_container).performClick();
        ((EditText) publish.findViewById(R.id.evInput)).setText("a new comment worth four stars");
        publish.findViewById(R.id.tvSend).performClick();

        waitFor("new comment on top", () -> list.commentBeanList.size() == 2
                && "a new comment worth four stars".equals(list.commentBeanList.get(0).getContent()));
        waitFor("top row shows it", () -> {
            // The test expects the newest comment as the third laid-out child of the list, after
            // two rows that come before the comments.
            View top = rows.getChildAt(2);
            return top != null && "a new comment worth four stars".equals(
                    ((TextView) top.findViewById(R.id.book_comment_item_text)).getText().toString());
        });
        JsonObject posted = stored(list.commentBeanList.get(0).getCommentId());
        assertEquals("10001", posted.get("userId").getAsString());
        assertEquals(4, posted.get("score").getAsInt());
        // A successful send closes the panel.
        assertTrue(publish.isFinishing());
    }

    @Test
    public void emptyOrShortCommentIsRefused() {
        signIn();
        emptyCache("book_1001");
        BookCommentListActivity list = openCommentList(0);
        BookCommentPublishActivity publish = openPublish(list);
        EditText input = publish.findViewById(R.id.evInput);

        // Blank input and nine characters each give their own toast, compared with string
        // resources by id. Nothing reaches the server, and the panel stays open.
        input.setText("   ");
        publish.findViewById(R.id.tvSend).performClick();
        assertEquals(publish.getString(2131689677), latestToast());

        input.setText("123456789");
        publish.findViewById(R.id.tvSend).performClick();
        assertEquals(publish.getString(2131689675), latestToast());

        assertEquals(0, server.store().array("comments").size());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void detailPagesRepliesAndAppendsANewOne() throws Exception {
        signIn();
        emptyCache("book_1001");
        long comment = send("10002", "book_1001", 0, "a comment with many replies");
        // The replies are cached under reply_ followed by the comment id, so that key can be
        // emptied only once the id is known.
        emptyCache("reply_" + comment);
        // Twelve replies are more than the ten that the detail's first page is expected to hold.
        for (int i = 1; i <= 12; i++) {
            send("10003", "book_1001", comment, "reply number " + i);
        }
        BookCommentListActivity list = openCommentList(1);
        RecyclerView rows = list.findViewById(R.id.book_comment_list_view);
        waitFor("the comment", () -> row(rows, R.id.book_comment_item_text, "a comment with many replies") != null);
        row(rows, R.id.book_comment_item_text, "a comment with many replies").performClick();
        BookCommentDetailActivity detail = launch(BookCommentDetailActivity.class, nextStarted());
        RecyclerView replies = detail.findViewById(R.id.recyclerView);

        waitFor("first page of replies", () -> detail.commentBeanList.size() == 10
                && row(replies, R.id.id_bookContent, "reply number 1") != null);
        // One scroll to the end: the list asks for the next page each time scrolling stops at its end.
        replies.scrollBy(0, -1);
        // One smooth scroll to the last item must bring in the remaining 2 replies, for 12.
        replies.smoothScrollToPosition(replies.getAdapter().getItemCount() - 1);
        waitFor("second page of replies", () -> detail.commentBeanList.size() == 12);
        scrollUntilShown(replies, R.id.id_bookContent, "reply number 12");
        assertEquals(12, detail.commentBeanList.size());

        // The reply dialog must exist right after the click, while its input view may come later,
        // which is why the test waits for it.
        detail.findViewById(R.id.txt_comment_s).performClick();
        assertNotNull(detail.commentReplyDialog);
        waitFor("reply input", () -> detail.commentReplyDialog.findViewById(R.id.reply_dialog_input) != null);
        ((EditText) detail.commentReplyDialog.findViewById(R.id.reply_dialog_input)).setText("my own reply");
        detail.commentReplyDialog.findViewById(R.id.reply_dialog_send).performClick();
        // The own reply is appended after the 12 loaded ones at index 12. It is stored with the
        // comment as its parent and 10001 as its author.
        waitFor("reply appended", () -> detail.commentBeanList.size() == 13
                && "my own reply".equals(detail.commentBeanList.get(12).getContent()));
        scrollUntilShown(replies, R.id.id_bookContent, "my own reply");
        JsonObject stored = stored(detail.commentBeanList.get(12).getCommentId());
        assertEquals(String.valueOf(comment), stored.get("parentId").getAsString());
        assertEquals("10001", stored.get("userId").getAsString());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void userPageShowsTheirCommentsAndMorePagesTheRest() throws Exception {
        signIn();
        emptyCache("book_1001");
        // Twelve comments by user 10002 are numbered so that 12 is the newest.
        for (int i = 1; i <= 12; i++) {
            send("10002", "book_1001", 0, "comment of user two, " + i);
        }
        BookCommentListActivity list = openCommentList(12);
        RecyclerView rows = list.findViewById(R.id.book_comment_list_view);
        waitFor("newest comment", () -> row(rows, R.id.book_comment_item_text, "comment of user two, 12") != null);
        row(rows, R.id.book_comment_item_text, "comment of user two, 12").findViewById(R.id.book_comment_item_user_img).performClick();

        UserCenterActivity user = launch(UserCenterActivity.class, nextStarted());
        RecyclerView page = user.findViewById(R.id.rv_book_comment);
        // The user page must show the total as 书评(12), with ASCII brackets, and only the three
        // newest comments (12, 11 and 10), so comment 9 must be absent.
        waitFor("three newest comments and the count", () -> row(page, R.id.tv_book_comment_count, "书评(12)") != null
                && row(page, R.id.mTvContent, "comment of user two, 12") != null
                && row(page, R.id.mTvContent, "comment of user two, 10") != null
                && row(page, R.id.mTvContent, "comment of user two, 9") == null);
        // The last adapter row is found by position through the layout manager, must hold the
        // load-more button, and opens the full list when clicked.
        View moreRow = page.getLayoutManager().findViewByPosition(page.getAdapter().getItemCount() - 1);
        assertNotNull(moreRow.findViewById(R.id.btn_load_more));
        moreRow.performClick();

        UserCenterMoreActivity more = launch(UserCenterMoreActivity.class, nextStarted());
        RecyclerView all = more.findViewById(R.id.rv_book_comment);
        waitFor("first page", () -> row(all, R.id.mTvContent, "comment of user two, 12") != null);
        // Comment 1 is the oldest, so reaching it needs more than the first page.
        scrollUntilShown(all, R.id.mTvContent, "comment of user two, 1");
    }

    /**
     * The gift panel of book 1001 for user 10001 (120 coins): a gold-coin gift's count stops at what the
     * coins pay for; a cash gift goes through the pay dialog to the payment SDK, which cancels, and gives
     * nothing; a coin gift given then shows its barrage line.
     */
    @Test
    public void giftCountStopsAtTheBalanceAndACancelledCashGiftGivesNothing() throws Exception {
        signIn();
        // With a null test status, the payment SDK answers in the way this test expects to end as
        // a cancel.
        PayTask.setTestResultStatus(null);
        GiftActivity panel = launch(GiftActivity.class,
                GiftActivity.instance(RuntimeEnvironment.getApplication(), "1001", "青云志", true, "test"));
        TextView coins = panel.findViewById(R.id.tv_user_gold_coin);
        TextView count = panel.findViewById(R.id.tv_gift_count);
        // The balance must read 120 through the drawer_menu_bi_xin_string format.
        waitFor("balance", () -> panel.getString(R.string.drawer_menu_bi_xin_string, 120).contentEquals(coins.getText()));

        tapGift(panel, "咖啡"); // 50 coins: two are paid for, a third is not
        // Starting from a count of 1, the first add reaches 2 for 100 coins. The second would need
        // 150 of the 120 coins, so it is refused with the max-add toast and the total stays at
        // 100.
        panel.findViewById(R.id.tv_gift_add).performClick();
        panel.findViewById(R.id.tv_gift_add).performClick();
        assertEquals(panel.getString(R.string.toast_gift_max_add), latestToast());
        assertEquals("2", count.getText().toString());
        assertEquals("100", ((TextView) panel.findViewById(R.id.tv_gift_total_price)).getText().toString());
        count.performClick(); // a pasted count over 999 gives the field back its count
        Dialog input = ShadowDialog.getLatestDialog();
        EditText typed = input.findViewById(R.id.gift_gift_count);
        typed.setText("1000");
        // The over-limit text is replaced by whatever the field held before, 2 here, and the tip
        // toast is shown.
        assertEquals("2", typed.getText().toString());
        assertEquals(panel.getString(R.string.bookshelf_gift_max_count_tip), latestToast());
        typed.setText(""); // and an emptied field stays empty
        typed.setText("1000");
        assertEquals("", typed.getText().toString());
        // The count dialog is closed by hand before the next gift is chosen.
        input.dismiss();

        tapGift(panel, "月票礼盒"); // the cash gift, 6 yuan
        panel.findViewById(R.id.tv_gift_giving).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        waitFor("pay dialog", () -> pay.isShowing() && pay.findViewById(R.id.gift_pay_confirm) != null);
        // The Alipay option matches 支付宝 in the tracked event below, whose 600 goes with the 6-yuan
        // price.
        pay.findViewById(R.id.ali_type_selector).performClick();
        pay.findViewById(R.id.gift_pay_confirm).performClick();
        // The cancel is observed through the EventTracker log line.
        waitFor("payment cancelled", () -> ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(log ->
                log.msg.equals("track [activity_pay, 打赏, 立即赠送, 取消支付, 支付宝, 600, test]")));
        // Order GIFT1 exists for gift 101 but is unpaid. The balance stays at 120, and the book's
        // fan list has a total of 0.
        JsonObject order = server.store().find("giftOrders", "orderId", "GIFT1");
        assertEquals("101", order.get("giftId").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(120, server.store().user("10001").get("goldCoin").getAsInt());
        assertEquals(0, get("/api/book/fans?bookId=1001&uid=10001").getAsJsonObject("data").get("totalCount").getAsInt());

        tapGift(panel, "鲜花");
        panel.findViewById(R.id.tv_gift_giving).performClick();
        ViewGroup barrage = panel.findViewById(R.id.bv_barrage);
        // Giving 鲜花 must add one barrage line with the nickname and bring the balance from 120 to
        // 110.
        waitFor("barrage line and new balance", () -> barrage.getChildCount() == 1
                && "书友10001 送出 鲜花 x1".contentEquals(((TextView) barrage.getChildAt(0)).getText())
                && panel.getString(R.string.drawer_menu_bi_xin_string, 110).contentEquals(coins.getText()));
    }
}
