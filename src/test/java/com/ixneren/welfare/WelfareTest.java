package com.ixneren.welfare;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.welfare.activity.SignInDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends AppTestSupport {

    @Before
    public void signedInUser() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        AccountData account = new AccountData();
        account.setId(10001);
        GlobalApp.getInstance().saveAccountData(account);
        // Slot configs are kept in a static cache; each test fetches them from its own server.
        AdConfigHelper.AdCache.clear();
    }

    private int coins() {
        return server.store().user("10001").get("goldCoin").getAsInt();
    }

    private View openWelfareTab() {
        FrameActivity frame = launch(FrameActivity.class,
                FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.WELF_ARE));
        Fragment tab = frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.WELF_ARE);
        return tab.getView();
    }

    private static TextView withText(View view, String text) {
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
        waitFor("coins credited", () -> coins() == 150);
        waitFor("row shows done", () -> withText(root, "已完成") != null);
        assertEquals(150, coins());
    }

    @Test
    public void readingMinutesTilePaysItsAward() {
        View root = openWelfareTab();
        waitFor("signed in", () -> coins() == 130);
        waitFor("reading strip", () -> root.findViewById(R.id.account_complete_day_task) != null);
        root.findViewById(R.id.account_complete_day_task).performClick();
        waitFor("tile paid", () -> coins() == 140);
    }

    @Test
    public void missedDayIsMadeUpWithCoinsAndStreakRewardIsPaid() {
        SignInDetailActivity detail = launch(SignInDetailActivity.class);
        RecyclerView days = detail.findViewById(R.id.rv_sign_data);
        waitFor("calendar", () -> days.getAdapter() != null && days.getChildCount() == 7);
        days.getChildAt(2).performClick();
        waitFor("signed today", () -> coins() == 130);
        // The sign-in result popup opens after the GG-90 slot loads; closed first, so it cannot open
        // over the make-up popup.
        waitFor("sign-in popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sign_popup_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_popup_close).performClick();
        days.getChildAt(1).performClick();
        waitFor("make-up popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.retro_coin) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.retro_coin).performClick();
        waitFor("paid 50 coins", () -> coins() == 80);
        LinearLayout rewards = detail.findViewById(R.id.ll_reward_group);
        // The row is redrawn once the reward info reloads after the make-up; the earlier row has
        // day 3 unreached and no click listener.
        waitFor("three-day reward claimable", () -> rewards.getChildCount() == 7
                && rewards.getChildAt(2).findViewById(R.id.ll_reward).hasOnClickListeners());
        rewards.getChildAt(2).findViewById(R.id.ll_reward).performClick();
        waitFor("three-day reward paid", () -> coins() == 95);
    }
}
