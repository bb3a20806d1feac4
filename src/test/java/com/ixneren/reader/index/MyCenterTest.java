/*
 * Robolectric tests of the My Center tab's entries against the test server's stored user 10001.
 * They cover the profile and coin count, the message centre, help and feedback, the wallet, the
 * reading preference, coin records with a withdrawal detail, and the bind-phone flow for an
 * account without a phone. Before each test the account is saved as signed in and bound and the
 * tab is opened, which sets frame and tab. Entries are clicked through tap, which returns the
 * intent the click started, and that intent is then launched to test the next screen. Tests that
 * change the server's user edit its JSON while holding the store's lock.
 */
package com.ixneren.reader.index;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.integral.IntegralChangeDetailActivity;
import com.ixneren.reader.integral.IntegralRecordActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.IssueListActivity;
import com.ixneren.reader.ui.UserHobbyActivity;
import com.ixneren.reader.ui.dialog.BindAccountDialog;
import com.ixneren.reader.ui.msgcenter.MessageCenterActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.TabIndicateViewPage;
import com.ixneren.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCenterTest extends AppTestSupport {

    /**
     * Set by openTab and replaced on every call, so after a reopen both point at the new activity
     * and its tab view.
     */
    private FrameActivity frame;
    private View tab;

    @Before
    public void openMyCenterTab() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        GlobalApp.getInstance().saveAccountData(new Gson().fromJson("{\"id\":10001,\"isBind\":1}", AccountData.class));
        openTab();
    }

    /**
     * Launches the Frame activity on My Center and keeps the tab fragment's root view, found by
     * the frame_tab_ plus index tag.
     */
    private void openTab() {
        frame = launch(FrameActivity.class,
                FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.MY_CENTER));
        tab = frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.MY_CENTER).getView();
    }

    /**
     * Clicks the view with id in the current tab, drains the main looper and returns the next
     * started intent. A null result means the click started no activity, which the bind prompt
     * test relies on.
     */
    private Intent tap(int id) {
        tab.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return nextStarted();
    }

    @Test
    public void profileShowsTheServerUserAndCoins() {
        TextView name = tab.findViewById(R.id.left_slider_nickname);
        TextView coins = tab.findViewById(R.id.mine_coin_number);
        // The expected coin count is read from the server's copy of user 10001, so the test
        // follows whatever value the store holds rather than a fixed number.
        String serverCoins = server.store().user("10001").get("goldCoin").getAsString();
        // The wait ends only when both the nickname built from the account id and the server's
        // coin text are shown.
        waitFor("profile with the server's coins", () -> "书友10001".contentEquals(name.getText())
                && serverCoins.contentEquals(coins.getText()));
    }

    @Test
    public void messageCenterListsTheServerMessages() {
        MessageCenterActivity messages = launch(MessageCenterActivity.class, tap(R.id.relative_message_center));
        // A one-element array lets the lambda keep the list it found. The wait ends only when a
        // shown RecyclerView has an adapter with at least one message.
        RecyclerView[] list = new RecyclerView[1];
        waitFor("messages", () -> (list[0] = find(messages.getWindow().getDecorView())) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
    }

    /**
     * Depth-first search for the first RecyclerView that isShown, so lists in hidden pages are
     * passed over; null if none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void helpListsTheQuestionsAndOpensFeedback() {
        IssueListActivity help = launch(IssueListActivity.class, tap(R.id.tv_problem_report));
        // The question list's adapter is read straight from the activity's field and must be
        // non-empty without any wait.
        assertTrue(help.adapter.getItemCount() > 0);
        help.findViewById(R.id.submit_feedback).performClick();
        // The feedback button starts a web page whose url extra must contain /h5/feedback.
        assertTrue(nextStarted().getStringExtra("url").contains("/h5/feedback"));
    }

    @Test
    public void walletRefusesWithdrawalWithoutAmount() {
        WalletActivity wallet = launch(WalletActivity.class, tap(R.id.linear_cash));
        TextView coins = wallet.findViewById(R.id.tv_wallet_coin);
        waitFor("coins", () -> coins.getText().length() > 0);
        // The user's whole JSON is captured as a string before the withdrawal is tried with no
        // amount. One second of idling lets any posted request run, and an equal string afterwards
        // means nothing in the user's record changed.
        String before = server.store().user("10001").toString();
        wallet.findViewById(R.id.tv_withdrawal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("nothing sent to the server", before, server.store().user("10001").toString());
    }

    @Test
    public void readingPreferenceOpensFromMyCenter() {
        Intent hobby = tap(R.id.tv_select_hobby);
        assertEquals(UserHobbyActivity.class.getName(), hobby.getComponent().getClassName());
        // The hobby page must be told through the FROM extra that it was opened from My Center.
        assertEquals("MYCENTER", hobby.getStringExtra("FROM"));
    }

    @Test
    public void todayCoinsOpenTheServerRecordsAndAWithdrawalOpensItsDetail() {
        // A single withdrawal record, with its fields spelled as the server's store reads them, is
        // added to user 10001 as the withdrawals array.
        JsonObject withdrawal = new Gson().fromJson("{\"tilte\":\"提现1元\",\"successTime\":\"2024-01-02 10:00\","
                + "\"status\":0,\"amount\":100,\"detail\":\"提现1元，消耗10000金币，正在审核中。\"}", JsonObject.class);
        // Holding the store's monitor keeps the edit whole for any code that also locks the store
        // while serving requests.
        synchronized (server.store()) {
            JsonArray withdrawals = new JsonArray();
            withdrawals.add(withdrawal);
            server.store().user("10001").add("withdrawals", withdrawals);
        }
        IntegralRecordActivity records = launch(IntegralRecordActivity.class, tap(R.id.mine_tv_coinDay));
        View root = records.getWindow().getDecorView();
        // The first tab shown is the income tab, which must show the server's records; the
        // withdrawal title being absent then shows the change tab had not loaded yet.
        waitFor("the income tab with the server's records", () -> hasText(root, "新用户奖励") && hasText(root, "+120"));
        assertFalse("other tabs load only when chosen", hasText(root, "提现1元"));

        // Selecting the change tab by its label loads the withdrawal list, which must show the
        // record's title and its status label.
        findText(root, records.getString(R.string.integral_tab_change)).performClick();
        waitFor("withdrawal records", () -> hasText(root, "提现1元") && hasText(root, "提现审核中"));
        TabIndicateViewPage pages = records.findViewById(R.id.viewpage);
        // The list is searched for in the current page's fragment view only, so position 0 is the
        // one withdrawal added above.
        ListView list = find(pages.getCurrView().getView(), ListView.class);
        list.performItemClick(null, 0, 0);
        IntegralChangeDetailActivity detail = launch(IntegralChangeDetailActivity.class, nextStarted());
        // The detail page must show the record's detail string unchanged.
        assertEquals(withdrawal.get("detail").getAsString(), ((TextView) detail.findViewById(R.id.tx_text)).getText().toString());
    }

    @Test
    public void unboundAccountIsSentToTheBindPhonePage() {
        TextView bound = tab.findViewById(R.id.tv_load_button);
        // Waiting for the bound state first means the old profile has loaded, so the later login
        // text comes from the reopened tab reading the changed server record.
        waitFor("the bound profile first", () -> "编辑资料".contentEquals(bound.getText()));
        synchronized (server.store()) {
            // Removing the phone makes user 10001 an unbound account on the server.
            server.store().user("10001").remove("phone");
        }
        // Reopening replaces frame and tab, so the lookups below use the new activity.
        openTab();
        TextView entry = tab.findViewById(R.id.tv_load_button);
        waitFor("login entry for an unbound account", () -> "登录".contentEquals(entry.getText()));
        assertTrue(tap(R.id.tv_load_button).getStringExtra("url").contains("/h5/bindPhone"));
        assertTrue(tap(R.id.tv_change_account).getStringExtra("url").contains("/h5/bindPhone"));

        // The head image shows the bind prompt instead of starting a page, so tap returns null.
        assertNull("the prompt shows instead of a page", tap(R.id.nav_head_image_view));
        BindAccountDialog prompt = (BindAccountDialog) frame.getSupportFragmentManager().findFragmentByTag("BindAccountDialog");
        // Back is sent to the prompt's dialog, and both the prompt and its dialog must still be
        // showing.
        prompt.getDialog().onBackPressed();
        assertTrue("back does not close the prompt", prompt.isShowing() && prompt.getDialog().isShowing());
        // Confirm must start the bind-phone page and close the prompt.
        prompt.findViewById(R.id.tv_bind_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(nextStarted().getStringExtra("url").contains("/h5/bindPhone"));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void bindPromptMadeAgainByTheSystemStillCloses() {
        // A plain FragmentActivity hosts the prompt, so only the dialog's own state decides what
        // happens after recreation.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BindAccountDialog.newInstance(1).show(host.get());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Recreating the activity makes the fragment manager rebuild the prompt. The rebuilt
        // instance is found again by its BindAccountDialog tag, and its cancel button must still
        // close it.
        host.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BindAccountDialog again = (BindAccountDialog) host.get().getSupportFragmentManager().findFragmentByTag("BindAccountDialog");
        again.getDialog().findViewById(R.id.tv_bind_cancel).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, parent before
     * children; null if none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
