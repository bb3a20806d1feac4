/*
 * Drives the reader app's topic features end to end under Robolectric. Each test launches real
 * activities, taps views found by their text, and then checks both what the screen shows and what
 * the test server's store holds. Setup signs in user 10001 and gives both topics an empty comment
 * cache, and seedPost puts other users' posts on the server. texts, shown, withText and tap read
 * and drive view trees. Topic pages are reached the way a user reaches them: a tap starts an
 * intent carrying a data URI, nextLink picks that intent out of the started ones, and follow
 * resolves it through the package manager before launching TopListActivity.
 */
package com.ixneren.topic;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.BookEndActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.SecondContainerActivity;
import com.ixneren.reader.ui.TopicPostResultActivity;
import com.ixneren.reader.ui.TopicUserCenterActivity;
import com.ixneren.reader.ui.TopicUserPostActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.CommentCacheManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.topic.view.textswitcher.TopicAdvertSwitcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicTest extends AppTestSupport {

    /**
     * Title of topic 1. Tests wait for it to appear to know the topic page has loaded, and the
     * plaza test finds its card by it.
     */
    private static final String PK_TOPIC = "先婚后爱还是先爱后婚？";

    @Before
    public void signedInUserAndNoCachedComments() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        // The id 10001 is the key the server's votes map and the likers list are later checked
        // for.
        GlobalApp.getInstance().saveAccountData(new Gson().fromJson(
                "{\"id\":10001,\"isBind\":1,\"nickName\":\"书友10001\"}", AccountData.class));
        // Writes an empty cached comment list for topic_1 and topic_4 under every sort type, so
        // every test starts from the same cached state for both topics.
        for (String key : new String[]{"topic_1", "topic_4"}) {
            for (CommentConstants.SORT_TYPE sort : CommentConstants.SORT_TYPE.values()) {
                CommentCacheManager.getInstance().saveCache(key, Collections.emptyList(), 0, 1, sort.value, true);
            }
        }
    }

    /** A post of another user under topic 1 on the server, with attached books. */
    private void seedPost(long id, String content, String... bookIds) {
        // Shared fields of a seeded post: author 10002, score 0, no likers and parentId "0". A
        // reply to post 1 is instead stored with parentId "1".
        JsonObject post = new JsonParser().parse("{\"topicId\":\"topic_1\",\"parentId\":\"0\",\"userId\":\"10002\","
                + "\"score\":0,\"time\":\"刚刚\",\"likers\":[]}").getAsJsonObject();
        post.addProperty("commentId", id);
        post.addProperty("content", content);
        JsonArray books = new JsonArray();
        for (String b : bookIds) {
            books.add(b);
        }
        post.add("bookIds", books);
        // Added before any page opens, so the first list request already returns the post.
        server.store().array("comments").add(post);
    }

    /**
     * Collects text depth-first. Each non-empty TextView adds its text plus " | ", so a layout
     * with a shown "A" and a gone "B" gives "A | ". When hiddenToo is false, a view that is not
     * shown stops the walk for its whole subtree.
     */
    private static void texts(View v, StringBuilder out, boolean hiddenToo) {
        if (!hiddenToo && !v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out, hiddenToo);
            }
        }
    }

    /** The visible texts of a view tree. */
    static String shown(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out, false);
        return out.toString();
    }

    private static TextView withText(View v, String text) {
        return withText(v, text, false);
    }

    /**
     * Returns the first shown TextView, depth-first, whose text equals the given text (exact) or
     * contains it; returns null if there is none. Hidden groups are still searched, but isShown is
     * false for their children, so they never match.
     */
    private static TextView withText(View v, String text, boolean exact) {
        if (v.isShown() && v instanceof TextView
                && (exact ? ((TextView) v).getText().toString().equals(text) : ((TextView) v).getText().toString().contains(text))) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (the nearest clickable view) that shows text (exactly, else within a longer text). */
    static void tap(View root, String text) {
        // The exact match comes first so that a short label such as the store tab "话题" is not
        // found inside a longer text that happens to contain it.
        View v = withText(root, text, true);
        if (v == null) {
            v = withText(root, text);
        }
        assertNotNull("no view shows " + text, v);
        // Climbs from the matched text to the nearest ancestor that has a click listener, because
        // the text view itself may not handle clicks.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View root(android.app.Activity a) {
        // Uses the decor view so that lookups cover the whole window, including the title bar.
        return a.getWindow().getDecorView();
    }

    /** The next started activity whose intent holds a link (other starts are skipped). */
    private static Intent nextLink() {
        Intent next;
        // nextStarted hands out started intents one at a time. Starts without a data URI are
        // consumed and dropped, and null ends the loop.
        do {
            next = nextStarted();
        } while (next != null && next.getData() == null);
        assertNotNull("no link opened", next);
        return next;
    }

    /** Follows a topic deep link as the system would: the manifest must route it to the topic page. */
    private static TopListActivity follow(Intent link) {
        assertEquals("opentopicdetail", link.getData().getScheme());
        // Resolution goes through the manifest's intent filters, so this fails if the filter for
        // the opentopicdetail scheme no longer points at TopListActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no activity for " + link.getData(), target);
        assertEquals(TopListActivity.class.getName(), target.activityInfo.name);
        // Launches a copy of the link with the resolved component set, so the page still receives
        // the link's data URI.
        return launch(TopListActivity.class, new Intent(link).setClassName(target.activityInfo.packageName, target.activityInfo.name));
    }

    private static TopListActivity openTopic(Intent link, String name) {
        TopListActivity topic = follow(link);
        // The page shows the topic name only after its details arrive, so this waits for loading
        // to finish.
        waitFor("topic " + name, () -> shown(root(topic)).contains(name));
        return topic;
    }

    /** The book end page's topic strip opens topic 1 (which names book 1001). */
    private static TopListActivity topicFromBookEnd() {
        BookEndActivity end = launch(BookEndActivity.class,
                BookEndActivity.newIntent(RuntimeEnvironment.getApplication(), "1001", "x"));
        TopicAdvertSwitcher strip = end.findViewById(R.id.end_topic_switcher);
        // The switcher gets a current child only once its topics are filled in, so clicking
        // earlier would find nothing.
        waitFor("topic strip", () -> strip.isShown() && strip.getCurrentView() != null);
        // Clicking the current entry starts the deep-link intent that nextLink then picks up.
        strip.getCurrentView().performClick();
        return openTopic(nextLink(), PK_TOPIC);
    }

    private static View myCenterTab() {
        FrameActivity frame = launch(FrameActivity.class,
                FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.MY_CENTER));
        // Tab fragments are tagged "frame_tab_" plus the tab index; the plaza test finds the book
        // store tab by the same scheme.
        return frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.MY_CENTER).getView();
    }

    private static TopicUserCenterActivity myTopics(int entry) {
        myCenterTab().findViewById(entry).performClick();
        // Idles the main looper so the click's queued work runs and the activity start is recorded
        // before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return launch(TopicUserCenterActivity.class, nextStarted());
    }

    private static void tapRight(TitleBarView title) {
        // Child 3 of the title bar is the right-hand action, which submits on both posting pages.
        // This depends on the child order TitleBarView builds.
        title.getChildAt(3).performClick();
    }

    /** The text of the last toast (the app's toasts use their own layout). */
    private static String toast() {
        StringBuilder out = new StringBuilder();
        if (ShadowToast.getLatestToast() != null) {
            // Hidden views are included because the toast's view is not attached to a window, so
            // isShown would skip all of it.
            texts(ShadowToast.getLatestToast().getView(), out, true);
        }
        return out.toString();
    }

    private JsonObject topic(String id) {
        return server.store().find("topics", "id", id);
    }

    /**
     * Counts stored comments whose content matches exactly. A count of 1 shows that a submission
     * was stored only once.
     */
    private int postsWith(String content) {
        int n = 0;
        for (JsonElement e : server.store().array("comments")) {
            n += content.equals(e.getAsJsonObject().get("content").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bookEndStripOpensTopicPageWithDetailsAndPosts() {
        seedPost(1, "先婚后爱更有意思");
        TopListActivity topic = topicFromBookEnd();
        View root = root(topic);
        // The seeded post is the only one, which is what makes the count below read 1.
        waitFor("post list", () -> shown(root).contains("先婚后爱更有意思"));
        // The count comes by its own request, which may answer after the list.
        waitFor("post count", () -> shown(root).contains("全部评论(1)"));
        assertTrue(shown(root), shown(root).contains("你更喜欢哪一种故事？"));
    }

    @Test
    public void signedOutReaderOpensTheTopicPage() {
        // Saving a null account leaves no one signed in. The page must still open and list posts.
        GlobalApp.getInstance().saveAccountData(null);
        seedPost(1, "先婚后爱更有意思");
        View root = root(topicFromBookEnd());
        waitFor("post list", () -> shown(root).contains("先婚后爱更有意思"));
    }

    @Test
    public void bookDetailStripOpensTheTopicPage() {
        // Same route as from the book end page, but through the book detail page's own switcher.
        com.ixneren.reader.ui.BookDetailActivity detail = launch(com.ixneren.reader.ui.BookDetailActivity.class,
                com.ixneren.reader.ui.BookDetailActivity.instance(RuntimeEnvironment.getApplication(), "1001", "test"));
        TopicAdvertSwitcher strip = detail.findViewById(R.id.detail_topic_switcher);
        waitFor("topic strip", () -> strip.isShown() && strip.getCurrentView() != null);
        strip.getCurrentView().performClick();
        assertTrue(shown(root(openTopic(nextLink(), PK_TOPIC))).contains(PK_TOPIC));
    }

    @Test
    public void pkVoteFromThePlazaIsStoredAndCountedOnce() {
        FrameActivity frame = launch(FrameActivity.class,
                FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.BOOK_STORE));
        View store = frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.BOOK_STORE).getView();
        // Exact text, so the wait ends on the tab label itself and not on a longer text that
        // contains it.
        waitFor("store tabs", () -> withText(store, "话题", true) != null);
        tap(store, "话题");
        waitFor("plaza card", () -> withText(store, PK_TOPIC) != null);
        tap(store, PK_TOPIC);
        TopListActivity topic = openTopic(nextLink(), "你更喜欢哪一种故事？");
        ViewGroup voting = topic.findViewById(R.id.voting_layout);
        // The first click votes for the first option. The server records it under user 10001 in
        // topic 1's votes.
        voting.getChildAt(0).performClick();
        // The same JsonObject is read again and again below, so the waits see the vote only if the
        // server updates this object in place.
        JsonObject stored = topic("1");
        waitFor("vote stored", () -> stored.getAsJsonObject("votes").has("10001"));
        // A second click, on the other option, after voting. It must change nothing.
        voting.getChildAt(1).performClick();
        waitFor("idle", () -> true);
        JsonArray items = stored.getAsJsonArray("items");
        // If the second click had counted, the second option would read 10 instead of 9. The first
        // option stays at 13 with the single vote.
        assertEquals(13, items.get(0).getAsJsonObject().get("voteNum").getAsInt());
        assertEquals(9, items.get(1).getAsJsonObject().get("voteNum").getAsInt());
        String counts = shown(voting);
        assertTrue(counts, counts.contains("13") && counts.contains("9") && !counts.contains("10"));
    }

    @Test
    public void postUnderATopicRefusesEmptyAndListsThePostWithItsBook() {
        TopListActivity topic = topicFromBookEnd();
        // This layout opens the publish page for the topic.
        topic.findViewById(R.id.all_content_layout).performClick();
        TopPublishActivity publish = launch(TopPublishActivity.class, nextStarted());
        TitleBarView title = publish.findViewById(R.id.title_view);
        // Submitting with nothing entered must show the refusal toast, leave the page open and
        // store no post.
        tapRight(title);
        waitFor("empty post refused", () -> toast().contains("发布内容不能为空哦~"));
        assertFalse(publish.isFinishing());
        assertEquals(0, server.store().array("comments").size());

        publish.findViewById(R.id.cl_add_shelf).performClick();
        TopicAddBookActivity pick = launch(TopicAddBookActivity.class, nextStarted());
        ((EditText) pick.mTitleInputView.getChildAt(0)).setText("神医");
        pick.findViewById(R.id.right_tv).performClick();
        waitFor("search rows", () -> pick.searchRecyclView.isShown() && pick.searchRecyclView.getChildCount() > 0);
        pick.searchRecyclView.getChildAt(0).findViewById(R.id.tv_add).performClick();
        // The picked book shows in the publish page's list, which proves the pick was passed back.
        waitFor("book attached", () -> shown(publish.findViewById(R.id.recyclerview)).contains("都市神医"));

        ((EditText) publish.findViewById(R.id.et_book_recommend)).setText("推荐一本好书");
        tapRight(title);
        // The page finishes only after a successful submit.
        waitFor("posted", publish::isFinishing);
        View root = root(topic);
        waitFor("post listed", () -> shown(root).contains("推荐一本好书") && shown(root).contains("都市神医"));
        // Exactly one stored post, so one tap did not submit twice.
        assertEquals(1, postsWith("推荐一本好书"));
    }

    @Test
    public void likingAPostIsStored() {
        seedPost(1, "先婚后爱更有意思");
        TopListActivity topic = topicFromBookEnd();
        View root = root(topic);
        waitFor("post", () -> shown(root).contains("先婚后爱更有意思"));
        // findViewById returns the first like area. Only one post is seeded, so that area belongs
        // to it.
        root.findViewById(R.id.item_like_layout).performClick();
        // Read once and then polled, so the wait sees the like only if the server adds to this
        // same array.
        JsonArray likers = server.store().find("comments", "commentId", "1").getAsJsonArray("likers");
        waitFor("like stored", () -> likers.size() == 1);
        assertEquals("10001", likers.get(0).getAsString());
        // The like area shows the new count of 1.
        assertTrue(shown(root.findViewById(R.id.item_like_layout)).contains("1"));
    }

    @Test
    public void repliesToAPostAndItsBookGoesOnTheShelf() {
        // Post 1 carries book 1002, which later goes on the shelf.
        seedPost(1, "这本值得一读", "1002");
        TopListActivity topic = topicFromBookEnd();
        View root = root(topic);
        waitFor("post", () -> shown(root).contains("这本值得一读"));
        root.findViewById(R.id.txt_book_entry).performClick();
        TopicReplyDetailActivity detail = launch(TopicReplyDetailActivity.class, nextStarted());
        View page = root(detail);
        waitFor("reply page", () -> shown(page).contains("加书架"));

        detail.findViewById(R.id.stv_bottom_reply).performClick();
        // The latest dialog is the reply input that the bottom reply button opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reply_dialog_input)).setText("同意楼上");
        dialog.findViewById(R.id.reply_dialog_send).performClick();
        waitFor("reply shown", () -> shown(page).contains("同意楼上"));
        JsonObject reply = server.store().find("comments", "content", "同意楼上");
        // The reply's parentId is "1", linking it to the seeded post instead of "0" for a
        // top-level post.
        assertEquals("1", reply.get("parentId").getAsString());

        page.findViewById(R.id.tv_book_add_shelf).performClick();
        // Adding to the shelf is checked through the app's own shelf, not the server.
        waitFor("on shelf", () -> ShelfManager.getInstance().isInShelf("1002"));
    }

    @Test
    public void squareListsOfficialAndUserTopicsAndOpensOne() {
        SecondContainerActivity square = launch(SecondContainerActivity.class,
                SecondContainerActivity.createIntent(RuntimeEnvironment.getApplication(), 10));
        View root = root(square);
        // The official list is shown first. The user topic stays absent until its tab is chosen.
        waitFor("official topics", () -> shown(root).contains("#熬夜追书的那些夜晚"));
        assertFalse(shown(root).contains("#重生文该不该有系统？"));
        tap(root, "用户话题");
        waitFor("user topics", () -> shown(root).contains("#重生文该不该有系统？"));
        tap(root, "#重生文该不该有系统？");
        // Opening the user topic must lead to its page, which shows the topic's question.
        openTopic(nextLink(), "系统流和纯重生哪个好看？");
    }

    @Test
    public void newTopicNeedsFourCharacterTitleAndWaitsInReview() {
        TopicUserCenterActivity mine = myTopics(R.id.clas_topic_layout);
        waitFor("my topics", () -> withText(root(mine), "发起") != null && mine.findViewById(R.id.tvStartPk) != null);
        mine.findViewById(R.id.tvStartPk).performClick();
        TopicUserPostActivity post = launch(TopicUserPostActivity.class, nextStarted());
        ((EditText) post.findViewById(R.id.et_title)).setText("三个字");
        ((EditText) post.findViewById(R.id.et_content)).setText("这是话题内容");
        ((EditText) post.findViewById(R.id.et_view1)).setText("观点甲");
        ((EditText) post.findViewById(R.id.et_view2)).setText("观点乙");
        // The topic count is taken beforehand so the refused submit can be shown to store nothing.
        int before = server.store().array("topics").size();
        TitleBarView title = post.findViewById(R.id.titleView);
        tapRight(title);
        waitFor("short title refused", () -> toast().contains("标题不能少于四个字~"));
        assertFalse(post.isFinishing());
        assertEquals(before, server.store().array("topics").size());

        ((EditText) post.findViewById(R.id.et_title)).setText("四个字的标题");
        tapRight(title);
        waitFor("posted", post::isFinishing);
        // After the result page is closed, the user center opens with the new topic listed.
        TopicPostResultActivity result = launch(TopicPostResultActivity.class, nextStarted());
        result.findViewById(R.id.btn_top_close).performClick();
        TopicUserCenterActivity review = launch(TopicUserCenterActivity.class, nextStarted());
        View root = root(review);
        waitFor("in review", () -> shown(root).contains("#四个字的标题"));
        // A new topic waits in review, so its entry shows the review state.
        assertTrue(shown(root), shown(root).contains("审核中"));
    }

    @Test
    public void rejectedTopicOpensForEditingAndGoesBackToReview() {
        // This entry lists topics including the rejected one.
        TopicUserCenterActivity review = myTopics(R.id.clas_topic_layout2);
        View root = root(review);
        waitFor("rejected topic", () -> shown(root).contains("审核未通过"));
        tap(root, "#随便聊聊");
        TopicUserPostActivity edit = launch(TopicUserPostActivity.class, nextStarted());
        EditText title = edit.findViewById(R.id.et_title);
        // The edit page is prefilled with the title without the leading "#" shown in the list.
        assertEquals("随便聊聊", title.getText().toString());
        title.setText("随便聊聊网文");
        ((EditText) edit.findViewById(R.id.et_content)).setText("说说最近在看的书");
        tapRight(edit.findViewById(R.id.titleView));
        waitFor("resubmitted", edit::isFinishing);
        JsonObject stored = topic("5");
        // Resubmitting sets topicState to 1 and stores the new name.
        assertEquals(1, stored.get("topicState").getAsInt());
        assertEquals("随便聊聊网文", stored.get("topicName").getAsString());
        // The count stays at 5, so the edit updated topic 5 instead of adding a topic.
        assertEquals(5, server.store().array("topics").size());
    }

    @Test
    public void topicLinkWithoutIdClosesThePage() {
        // The link has the topic scheme but no path after the host, so it carries no topic id.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("opentopicdetail://com.brilevo.book/"));
        TopListActivity topic = launch(TopListActivity.class, link.setClass(RuntimeEnvironment.getApplication(), TopListActivity.class));
        // The page finishes right away and shows an error toast instead of loading.
        assertTrue(topic.isFinishing());
        waitFor("toast", () -> toast().contains("数据异常,请稍后重试"));
    }
}
