/*
 * Follows the app's start-up chain from the launch screen. On first run it goes consent dialog,
 * guide, hobby choice, then main shell. Refusing consent leads to the exit dialog, and a later
 * launch with stored flags goes straight to the shell. It also checks that the hobby choice is
 * stored on the server and that a newer server version brings up the update dialog. Each step is
 * reached by launching the intent the previous screen started. Flags are preset through
 * `GlobalApp` and `AppPrefs` where a test skips earlier steps.
 */
package com.ixneren.reader.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends AppTestSupport {

    /**
     * Runs before every test and grants the phone-state and storage permissions, so start-up never
     * stops on a permission request.
     */
    @Before
    public void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Saves an account with only its id. That is enough for server calls made under that user id.
     */
    private static void signIn(int uid) {
        AccountData account = new AccountData();
        account.setId(uid);
        GlobalApp.getInstance().saveAccountData(account);
    }

    @Test
    public void firstLaunchAgreeWalksGuideAndHobbyToMainShell() {
        FlashActivity flash = launch(FlashActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog shown", consent);
        consent.findViewById(R.id.tvAgree).performClick();
        // Agreeing has to store the consent flag at once; the guide is started next and the launch
        // screen finishes.
        assertTrue(GlobalApp.getInstance().isPrivacyAgreed());

        Intent next = nextStarted();
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(flash.isFinishing());

        FirstGuideActivity guide = launch(FirstGuideActivity.class, next);
        ViewPager pager = guide.findViewById(R.id.activity_guide_viewpager);
        pager.getChildAt(0).performClick();
        next = nextStarted();
        assertEquals(UserHobbyActivity.class.getName(), next.getComponent().getClassName());

        UserHobbyActivity hobby = launch(UserHobbyActivity.class, next);
        hobby.findViewById(R.id.tv_skip).performClick();
        // The shell is started only after the main looper has advanced about three seconds past
        // the skip tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next = nextStarted();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());

        FrameActivity frame = launch(FrameActivity.class, next);
        assertTrue(frame.findViewById(R.id.frame_bottom_layout).isShown());
    }

    @Test
    public void refusingConsentShowsExitDialogThenFinishes() {
        FlashActivity flash = launch(FlashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDisagree).performClick();
        assertTrue(!GlobalApp.getInstance().isPrivacyAgreed());
        // Refusing does not finish the screen by itself; it waits until the exit dialog is
        // confirmed.
        assertTrue("waits on the exit dialog", !flash.isFinishing());

        android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flash.isFinishing());
        // After the exit, no further screen has been started.
        assertNull(nextStarted());
    }

    @Test
    public void secondLaunchGoesStraightToMainShell() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        // With consent, guide-shown and hobby all preset, the launch screen has no earlier step
        // left to show.
        AppPrefs.getInstance().setBooleanObject(FlashActivity.PREF_GUIDE_SHOWN, true);
        GlobalApp.getInstance().saveHobby("男生");

        launch(FlashActivity.class);
        assertNull("no consent dialog", ShadowDialog.getLatestDialog());
        waitFor("main shell started", () -> {
            // Each poll takes one started intent, so intents for other screens are used up until
            // the shell's intent turns up.
            Intent next = nextStarted();
            return next != null && FrameActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void hobbyChoiceReachesServer() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        signIn(10001);
        UserHobbyActivity hobby = launch(UserHobbyActivity.class);
        hobby.findViewById(R.id.rl_boy).performClick();
        waitFor("preference stored on the server", () -> server.store().user("10001").has("preference"));
        // Choosing `rl_boy` stores preference `1` both on the server for user `10001` and locally.
        assertEquals(1, server.store().user("10001").get("preference").getAsInt());
        assertEquals(1, GlobalApp.getInstance().getReadPreference());
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        signIn(10001);
        server.store().user("10001").addProperty("giftBagId", 1);
        JsonObject version = server.store().object("appVersion");
        // Any version code as high as 9999 counts as newer, and `isShowDialog` 1 asks the shell to
        // show the dialog.
        version.addProperty("versionCode", 9999);
        version.addProperty("isShowDialog", 1);
        version.addProperty("versionInfo", "新版本说明");

        FrameActivity frame = launch(FrameActivity.class);
        waitFor("update dialog", frame::isVersionDialogShow);
        TextView content = frame.mVersionDialog.getDialog().findViewById(R.id.tvContent);
        assertEquals("新版本说明", content.getText().toString());
    }
}
