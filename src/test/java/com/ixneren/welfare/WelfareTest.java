/*
 * Drives the welfare features under Robolectric: the welfare tab of the main frame, the sign-in
 * detail page and the new-user envelope. Each test checks coin balances and flags in the test
 * server's store for user 10001. Setup signs in that user and clears the static ad config cache.
 * coins and reminderOn read the store, and dialogWith, lastToast and withText inspect what is on
 * screen. Tests wait on store values because the pages reach the server asynchronously, and they
 * compare those values with what the views show.
 */
package com.ixneren.welfare;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.welfare.activity.SignInDetailActivity;
import com.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends AppTestSupport {

    @Before
    public void signedInUser() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        // Only the id is set; it is the key under which the store's user record is read.
        AccountData account = new AccountData();
        account.setId(10001);
        GlobalApp.getInstance().saveAccountData(account);
        // Slot configs are kept in a static cache; each test fetches them from its own server.
        AdConfigHelper.AdCache.clear();
    }

    private int coins() {
        // Reads goldCoin from the store's record for user 10001. All balance checks go through
        // this.
        return server.store().user("10001").get("goldCoin").getAsInt();
    }

    /** Starts the app from its launcher as a returning user, so the ad SDKs are set up. */
    private void startFromLauncher() {
        // Marks the guide as already shown and sets a hobby, so the splash screen sees a returning
        // user.
        AppPrefs.getInstance().setBooleanObject("first_guide_shown", true);
        GlobalApp.getInstance().saveHobby("男生");
        launch(FlashActivity.class);
        // Each nextStarted call consumes one started intent, so other starts are skipped until the
        // one aimed at FrameActivity appears.
        waitFor("main shell started", () -> {
            Intent next = nextStarted();
            return next != null && FrameActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    private boolean reminderOn() {
        // The reminder flag is stored as welfare.signTip in the user's record.
        return server.store().user("10001").getAsJsonObject("welfare").get("signTip").getAsBoolean();
    }

    /** The shown dialog holding a view with id, or null. */
    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that have since been dismissed, so each one is
            // checked with isShowing. Waiting for null below depends on this.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String lastToast() {
        // The app's toast uses its own layout, so the text is read from its message view. Returns
        // null when no toast has appeared.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    private View openWelfareTab() {
        FrameActivity frame = launch(FrameActivity.class,
                FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.WELF_ARE));
        Fragment tab = frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.WELF_ARE);
        return tab.getView();
    }

    private static TextView withText(View view, String text) {
        // Unlike the topic tests' lookup, this matches only the whole text, so "领取" does not match
        // a longer label.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void welfareTabSignsInAndShowsTheBalance() {
        View root = openWelfareTab();
        // Opening the tab signs the user in, which brings the stored balance to 130.
        waitFor("signed in on the server", () -> coins() == 130);
        TextView balance = root.findViewById(R.id.txt_my_integral_count);
        waitFor("balance shown", () -> "130".contentEquals(balance.getText()));
    }

    @Test
    public void claimingATaskCreditsCoinsOnce() {
        View root = openWelfareTab();
        waitFor("signed in", () -> coins() == 130);
        waitFor("a task to claim", () -> withText(root, "领取") != null);
        withText(root, "领取").performClick();
        // One claim adds 20 coins: 130 becomes 150.
        waitFor("coins credited", () -> coins() == 150);
        waitFor("row shows done", () -> withText(root, "已完成") != null);
        // Still 150 once the row reads done, so the claim was credited only once.
        assertEquals(150, coins());
    }

    @Test
    public void refusedClaimsLeaveTheirTasksClaimable() {
        View root = openWelfareTab();
        waitFor("signed in", () -> coins() == 130);
        waitFor("tasks to claim", () -> withText(root, "领取") != null
                && root.findViewById(R.id.account_complete_day_task) != null);
        // claimed elsewhere meanwhile, so the server refuses both claims
        synchronized (server.store()) {
            for (JsonElement group : server.store().user("10001").getAsJsonObject("welfare").getAsJsonArray("taskGroups")) {
                for (JsonElement task : group.getAsJsonObject().getAsJsonArray("taskList")) {
                    // Every task with status 1 is set to 2.
                    if (task.getAsJsonObject().get("status").getAsInt() == 1) {
                        task.getAsJsonObject().addProperty("status", 2);
                    }
                }
            }
        }
        withText(root, "领取").performClick();
        root.findViewById(R.id.account_complete_day_task).performClick();
        // A refusal leaves nothing to wait on, so the test waits 1.5 seconds of wall time for the
        // answers.
        long answered = System.currentTimeMillis() + 1500;
        waitFor("the answers", () -> System.currentTimeMillis() > answered);
        // Both tasks stay as they were: the claim button remains, the reading icon stays hidden
        // and the balance stays at 130.
        assertNotNull(withText(root, "领取"));
        assertFalse(root.findViewById(R.id.account_daily_reading_complete_icon).isShown());
        assertEquals(130, coins());
    }

    @Test
    public void readingMinutesTilePaysItsAward() {
        View root = openWelfareTab();
        waitFor("signed in", () -> coins() == 130);
        waitFor("reading strip", () -> root.findViewById(R.id.account_complete_day_task) != null);
        root.findViewById(R.id.account_complete_day_task).performClick();
        // The reading tile pays 10 coins: 130 becomes 140.
        waitFor("tile paid", () -> coins() == 140);
    }

    @Test
    public void missedDayIsMadeUpWithCoinsAndStreakRewardIsPaidTwice() {
        // Starting from the launcher sets up the ad SDKs, which the later popups need.
        startFromLauncher();
        SignInDetailActivity detail = launch(SignInDetailActivity.class);
        RecyclerView days = detail.findViewById(R.id.rv_sign_data);
        waitFor("calendar", () -> days.getAdapter() != null && days.getChildCount() == 7);
        // The day at index 2 signs in for today and brings the balance to 130.
        days.getChildAt(2).performClick();
        waitFor("signed today", () -> coins() == 130);
        // The sign-in result popup opens after the GG-90 slot loads; closed first, so it cannot open
        // over the make-up popup.
        waitFor("sign-in popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sign_popup_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_popup_close).performClick();
        // The day at index 1 is the missed day that the make-up popup offers.
        days.getChildAt(1).performClick();
        waitFor("make-up popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.retro_coin) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.retro_coin).performClick();
        // The make-up costs 50 coins: 130 becomes 80.
        waitFor("paid 50 coins", () -> coins() == 80);
        LinearLayout rewards = detail.findViewById(R.id.ll_reward_group);
        // The row is redrawn once the reward info reloads after the make-up; the earlier row has
        // day 3 unreached and no click listener.
        waitFor("three-day reward claimable", () -> rewards.getChildCount() == 7
                && rewards.getChildAt(2).findViewById(R.id.ll_reward).hasOnClickListeners());
        // Child 2 is the three-day reward, which pays 15: 80 becomes 95.
        rewards.getChildAt(2).findViewById(R.id.ll_reward).performClick();
        waitFor("three-day reward paid", () -> coins() == 95);
        // The reward popup offers the same reward again after a GG-92 video.
        waitFor("reward popup", () -> dialogWith(R.id.rewards_again) != null);
        dialogWith(R.id.rewards_again).findViewById(R.id.rewards_again).performClick();
        // Claiming again after the video pays another 15: 95 becomes 110.
        waitFor("paid again after the video", () -> coins() == 110);
    }

    @Test
    public void makeUpSignWithTooFewCoinsIsRefusedWithoutCharging() {
        // 30 coins is below the 50 a make-up costs in the other sign-in test.
        server.store().user("10001").addProperty("goldCoin", 30);
        SignInDetailActivity detail = launch(SignInDetailActivity.class);
        RecyclerView days = detail.findViewById(R.id.rv_sign_data);
        waitFor("calendar", () -> days.getAdapter() != null && days.getChildCount() == 7);
        days.getChildAt(1).performClick();
        waitFor("make-up popup", () -> dialogWith(R.id.retro_coin) != null);
        TextView pay = dialogWith(R.id.retro_coin).findViewById(R.id.retro_coin);
        // The pay button already shows the shortage text before it is tapped.
        assertEquals(detail.getString(R.string.sign_retro_coin_short), pay.getText().toString());
        pay.performClick();
        waitFor("refusal toast", () -> detail.getString(R.string.sign_retro_coin_short).equals(lastToast()));
        waitFor("popup closed", () -> dialogWith(R.id.retro_coin) == null);
        assertEquals(30, coins());
        // The signed list still has a single entry, so no day was made up.
        assertEquals(1, server.store().user("10001").getAsJsonObject("welfare").getAsJsonArray("signed").size());
    }

    @Test
    public void reminderSwitchTurnsOnAtOnceAndOffOnlyAfterConfirm() {
        SignInDetailActivity detail = launch(SignInDetailActivity.class);
        SwitchButton reminder = detail.findViewById(R.id.sb_reward_tip);
        TextView tipContent = detail.findViewById(R.id.tv_sign_in_tip_content);
        // The tip text fills in once the stored reminder state has loaded, so clicks before that
        // could act on stale state.
        waitFor("reminder state", () -> tipContent.getText().length() > 0);
        View control = detail.findViewById(R.id.notification_control);
        // Turning the reminder on takes effect at once, both in the store and on the switch.
        control.performClick();
        waitFor("stored on", () -> reminderOn() && reminder.isChecked());
        control.performClick();
        waitFor("confirm popup", () -> dialogWith(R.id.notify_close_confirm) != null);
        // Turning it off only opens a confirmation, and the stored flag stays on until that is
        // confirmed.
        assertTrue("not turned off before confirming", reminderOn());
        dialogWith(R.id.notify_close_confirm).findViewById(R.id.notify_close_confirm).performClick();
        waitFor("stored off", () -> !reminderOn() && !reminder.isChecked());
    }

    @Test
    public void reminderWithNotificationsBlockedLeadsToTheirSettings() {
        // With notifications blocked, the control offers the notification settings instead of
        // switching the reminder.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SignInDetailActivity detail = launch(SignInDetailActivity.class);
        detail.findViewById(R.id.notification_control).performClick();
        waitFor("notification popup", () -> dialogWith(R.id.notify_set_action) != null);
        dialogWith(R.id.notify_set_action).findViewById(R.id.notify_set_action).performClick();
        Intent settings = nextStarted();
        // Either settings screen is accepted.
        assertTrue(Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(settings.getAction())
                || Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction()));
        // The reminder stays off in the store.
        assertFalse(reminderOn());
    }

    @Test
    public void webTileOpensItsLinkInTheWebPage() {
        View root = openWelfareTab();
        RecyclerView tiles = root.findViewById(R.id.act_recycleview);
        // Two tiles are expected, and the second is the web tile.
        waitFor("web tile", () -> tiles.getChildCount() == 2);
        tiles.getChildAt(1).performClick();
        Intent web = nextStarted();
        // Other started intents are skipped until the one for the web page.
        while (web != null && !StartNewWebActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = nextStarted();
        }
        // The web page receives the server's rules page as the url extra.
        assertTrue(web.getStringExtra("url").startsWith(server.url() + "/h5/integralRules"));
    }

    @Test
    public void newUserEnvelopeLeadsToTheWelfareTab() {
        // Clearing the first-run flag makes the frame show the new-user envelope.
        AppPrefs.getInstance().setBooleanObject("frame_first_run_done", false);
        FrameActivity frame = launch(FrameActivity.class);
        waitFor("red envelope", () -> dialogWith(R.id.gift_envelope) != null);
        // The welfare tab stays hidden until the envelope is tapped.
        assertEquals(View.GONE, frame.findViewById(R.id.frame_tab_welfare).getVisibility());
        dialogWith(R.id.gift_envelope).findViewById(R.id.gift_envelope).performClick();
        assertEquals(View.VISIBLE, frame.findViewById(R.id.frame_tab_welfare).getVisibility());
        // Tapping the envelope shows the tab and adds the welfare page under its tab tag.
        waitFor("welfare page added", () -> frame.getSupportFragmentManager()
                .findFragmentByTag("frame_tab_" + FragmentTabIndex.WELF_ARE) != null);
    }
}
