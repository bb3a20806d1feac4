/*
 * Tests the chapter-comment screens one at a time: the posting screen, the popup listing a
 * chapter's comments, and the comment dialog fragment that reports to its host. Comments are
 * seeded and checked through the test server's store, where each comment is an object with
 * `topicId`, `content`, `userId` and `likers`. All comments here share the topic id `KEY`, which
 * is the same topic the popup for book `1001`, chapter `5` hands to the posting screen.
 */
package com.ixneren.readerapi.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.dialog.SampleConfirmDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.comment.view.CommentPopupWindow;
import com.ixneren.readerapi.comment.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chapter-comment screens, each from its own start: posting screen, chapter comment popup, comment dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChapterCommentScreensTest extends AppTestSupport {

    /**
     * The topic id every comment here is posted and looked up under. The popup's post button
     * passes the same value on.
     */
    private static final String KEY = "chapter_1001_5";

    private static void signIn() {
        // Saves a bound account for user `10001` with a nickname, parsed from JSON by Gson.
        GlobalApp.getInstance().saveAccountData(new Gson().fromJson(
                "{\"id\":10001,\"isBind\":1,\"nickName\":\"书友10001\"}", AccountData.class));
    }

    private static String latestToast() {
        // Runs the main looper's pending work first, so a toast posted by the last click is the
        // latest one read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** The stored comment under KEY with this text, or null. */
    private JsonObject stored(String content) {
        // Scans every stored comment and needs both the topic and the exact text to match. The
        // first match wins.
        for (JsonElement e : server.store().array("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (KEY.equals(c.get("topicId").getAsString()) && content.equals(c.get("content").getAsString())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void postScreenRefusesEmptyAsksBeforeLeavingAndPostsToServer() {
        signIn();
        Intent intent = PostChapterCommentActivity.newIntent(RuntimeEnvironment.getApplication(), "1001", "5", 0, KEY, "书1001", "作者", "reader");
        ActivityController<PostChapterCommentActivity> controller = Robolectric.buildActivity(PostChapterCommentActivity.class, intent)
                .setup().windowFocusChanged(true);
        PostChapterCommentActivity post = controller.get();
        waitFor("panel shown", () -> post.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        TextView send = post.findViewById(R.id.chapter_comment_post_btn);
        EditText edit = post.findViewById(R.id.mEditText);

        send.performClick();
        assertEquals("评论内容不能为空", latestToast());
        // Three characters: nonempty but below the minimum length the second toast names.
        edit.setText("太短了");
        send.performClick();
        assertEquals("评论内容不能少于10个字", latestToast());

        post.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving with text in the box opens a confirm dialog found by its fragment tag;
        // cancelling it must keep the screen open.
        SampleConfirmDialog ask = (SampleConfirmDialog) post.getSupportFragmentManager().findFragmentByTag("SampleConfirmDialog");
        assertNotNull("leaving with text asks first", ask);
        ask.findViewById(R.id.cancel_btn).performClick();
        assertFalse(post.isFinishing());

        String text = "这一章的反转写得真好，人物也很鲜活";
        edit.setText(text);
        // The counter shows the text's length over 200: this text is 17 characters long, giving
        // `17/200`.
        assertEquals(text.length() + "/200", ((TextView) post.findViewById(R.id.count_word_tv)).getText().toString());
        send.performClick();
        waitFor("comment stored", () -> stored(text) != null);
        assertEquals("10001", stored(text).get("userId").getAsString());
        waitFor("screen closes", post::isFinishing);
        controller.pause().stop().destroy(); // leaves CommentManager's listeners, which live as long as the test JVM
    }

    @Test
    public void popupPagesChapterCommentsTogglesLikeAndOpensPostScreen() throws Exception {
        signIn();
        for (int i = 1; i <= 12; i++) {
            // Posts 12 comments straight to the server. The user id is `2000` followed by `i`,
            // which gives `20001` to `20009` and then `200010` to `200012`.
            new URL(server.url() + "/api/comment/send?userId=2000" + i + "&topicId=" + KEY + "&parentId=0&content="
                    + URLEncoder.encode("第" + i + "条章评", "UTF-8")).openStream().close();
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentPopupWindow popup = new CommentPopupWindow(host, "1001", "5", 0, null);
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        LoadMoreListView list = popup.getContentView().findViewById(R.id.comment_list_view);
        // The first page holds 10 of the 12 comments and starts from the newest, so comment 12 is
        // on it.
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertTrue(hasText(list, "第12条章评"));

        // The selection is set on every poll because layout can lag; the load-more check below
        // needs row 9 as the last visible row.
        waitFor("last row laid out", () -> {
            list.setSelection(9);
            return list.getLastVisiblePosition() == 9;
        });
        // An idle scroll state with the last row visible loads the next page, adding the remaining
        // 2 for 12 in all.
        list.onScrollStateChanged(list, LoadMoreListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("second page appended", () -> list.getAdapter().getCount() == 12);
        list.setSelection(11);
        waitFor("oldest comment shown", () -> hasText(list, "第1条章评"));

        list.setSelection(0);
        waitFor("first row", () -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0);
        // Row 0 is the newest comment, number 12. It is the one whose likers are checked on the
        // server.
        View row = list.getChildAt(0);
        TextView count = row.findViewById(R.id.thumb_count);
        assertEquals("0", count.getText().toString());
        row.findViewById(R.id.thumb_up_area).performClick();
        // The count changes on the click itself. The server's `likers` array catches up later,
        // hence the wait.
        assertEquals("1", count.getText().toString());
        waitFor("like stored", () -> stored("第12条章评").getAsJsonArray("likers").size() == 1);
        row.findViewById(R.id.thumb_up_area).performClick();
        assertEquals("0", count.getText().toString());
        waitFor("like undone", () -> stored("第12条章评").getAsJsonArray("likers").size() == 0);

        popup.getContentView().findViewById(R.id.post_btn).performClick();
        Intent started = nextStarted();
        assertEquals(PostChapterCommentActivity.class.getName(), started.getComponent().getClassName());
        // The posting screen gets the chapter's topic id, and the popup closes when it starts it.
        assertEquals(KEY, started.getStringExtra("topicId"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupListsChapterCommentsWhenSignedOut() throws Exception {
        // No account is saved in this test, so the popup must still list comments for a signed-out
        // user.
        new URL(server.url() + "/api/comment/send?userId=20001&topicId=" + KEY + "&parentId=0&content="
                + URLEncoder.encode("第1条章评", "UTF-8")).openStream().close();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentPopupWindow popup = new CommentPopupWindow(host, "1001", "5", 0, null);
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        LoadMoreListView list = popup.getContentView().findViewById(R.id.comment_list_view);
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    /** The host the comment dialog hands its text and score to. */
    public static class ReplyHost extends FragmentActivity implements CommentDialogFragment.CommentCallback {
        /**
         * Stays null until the dialog posts a comment.
         */
        String posted;
        /**
         * Starts at -9 so that a reported score, such as 3 below, is told apart from no callback.
         */
        int rating = -9;

        @Override
        public void onCommentSaved(String comment, int rating) {
        }

        @Override
        public void onCommentPosted(String comment, int rating) {
            posted = comment;
            this.rating = rating;
        }
    }

    @Test
    public void commentDialogRefusesEmptyAndSendsReplyWithScore() {
        ReplyHost host = Robolectric.buildActivity(ReplyHost.class).setup().get();
        CommentDialogFragment fragment = new CommentDialogFragment("1001", "reply_7");
        fragment.show(host.getSupportFragmentManager(), "reply");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tvSend).performClick();
        assertEquals("请输入评论内容", latestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.evInput)).setText("同感，这段太好哭了");
        // The counter shows the text's nine characters out of 200.
        assertEquals("9/200", ((TextView) dialog.findViewById(R.id.tvWordNum)).getText().toString());
        RecyclerView ratings = dialog.findViewById(R.id.rvRatingList);
        // The score row loads its five items after the dialog shows; clicking child 3 should
        // report score 3.
        waitFor("scores", () -> ratings.getChildCount() == 5);
        ratings.getChildAt(3).performClick();
        dialog.findViewById(R.id.tvSend).performClick();
        assertEquals("同感，这段太好哭了", host.posted);
        assertEquals(3, host.rating);
        // A successful send passes text and score to the host's `onCommentPosted` and closes the
        // dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentDialogStaysWhenTheScreenIsRebuilt() {
        ActivityController<ReplyHost> controller = Robolectric.buildActivity(ReplyHost.class).setup();
        new CommentDialogFragment("1001", "reply_7").show(controller.get().getSupportFragmentManager(), "reply");
        shadowOf(Looper.getMainLooper()).idle();
        // Rebuilds the host activity. The dialog fragment has to come back under its `reply` tag
        // with its dialog still showing.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CommentDialogFragment again = (CommentDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("reply");
        assertTrue(again.getDialog().isShowing());
    }
}
