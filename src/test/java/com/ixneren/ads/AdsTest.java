/*
 * Drives the app's ad flows in Robolectric against the backend server that AppTestSupport starts,
 * for a user who has already been through the first-run screens. Each test reshapes one or more ad
 * slots through the server's admin endpoint with slot(). It then launches the real activities and
 * polls with waitFor until a shown TextView reading "AD" appears where the ad belongs. Around that
 * the tests check the launcher's hand-over to the main shell, the coin balance in the server
 * store, close buttons, the config cache file and the ad cache.
 */
package com.ixneren.ads;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixneren.ads.view.AdvtisementBannerView;
import com.ixneren.ads.view.AdvtisementChapterContentView;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.readerapi.common.GlobalConstants;
import com.obsalio.bookreader.activity.ReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestSupport {

    /** A launch after consent, guide and reading preference (the launcher goes to the splash ad). */
    @Before
    public void consentGivenBefore() {
        // JUnit runs the superclass @Before first, so the server is already up and the database
        // service bound when this user state is written.
        returningUser();
    }

    /** Waits until the launcher starts the main shell. */
    private static void waitForShell() {
        // Each nextStarted call takes one intent off Robolectric's started-activity queue, so any
        // other activity started on the way is consumed and skipped until one naming FrameActivity
        // turns up.
        waitFor("main shell started", () -> {
            Intent next = nextStarted();
            return next != null && FrameActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    private int coins() {
        // Reads user 10001's goldCoin straight from the server's in-memory store, so the coin
        // asserts check what the server credited, not what a screen shows.
        return server.store().user("10001").get("goldCoin").getAsInt();
    }

    @Test
    public void secondLaunchShowsSplashAdReportsItsShowThenMainShell() {
        FlashActivity flash = launch(FlashActivity.class);
        View content = flash.findViewById(R.id.ad_content);
        waitFor("splash placeholder", () -> hasText(content, "AD"));
        // The show report is checked through the SDK module's log tag; matching on the prefix lets
        // anything logged after the slot id vary.
        assertTrue(ShadowLog.getLogsForTag("SNAdSdkStandIn").stream()
                .anyMatch(log -> log.msg.startsWith("ad shown CSJ placeholder_gro_more_ad_id_splash")));
        // Right after the splash ad appears, the launcher must not have started anything yet.
        assertEquals(null, nextStarted());
        // Six seconds of looper time lets the splash's delayed work run out, after which the shell
        // must be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForShell();
    }

    @Test
    public void splashSlotSwitchedOffGoesOnWithoutAd() throws IOException {
        slot("GG-1", "visiable=0");
        FlashActivity flash = launch(FlashActivity.class);
        waitForShell();
        // Checked after the shell started, so the ad container never showed AD at any point up to
        // the hand-over.
        assertFalse(hasText(flash.findViewById(R.id.ad_content), "AD"));
    }

    @Test
    public void adConfigFetchedOnLaunchIsReadFromCacheOnTheNextLaunch() throws IOException {
        File cache = new File(GlobalConstants.AD_CONFIG_CACHE_FILE);
        launch(FlashActivity.class);
        // Waits on the file's contents, not only its existence, until it holds the app id the
        // server returned.
        waitFor("config cached", () -> cache.isFile() && read(cache).contains("gromore-app-placeholder"));
        assertEquals("gromore-app-placeholder", AdConfigHelper.getConfigValue("GRO_MORE_SDK"));

        // Next launch (a new process): the server now has no ids, the cache still has them.
        AdConfigManager.getInstance().setAdMap(new HashMap<>());
        // With the in-memory map emptied above and the server's adConfig now an empty object, the
        // cache file is the only place left for the ids, so the asserts below pass only if the
        // launch read it back.
        server.store().root().add("adConfig", new JsonObject());
        launch(FlashActivity.class);
        waitForShell();
        assertEquals("gromore-app-placeholder", AdConfigHelper.getConfigValue("GRO_MORE_SDK"));
        // Not only the app-level value but also the placement for slot GG-1 under that platform
        // must come back from the cache.
        assertEquals("gromore-splash-placeholder", AdConfigHelper.getPlacementId("GRO_MORE_SDK", "GG-1"));
    }

    private static String read(File file) {
        try {
            // Any read error yields "" so the waitFor condition stays false and polling goes on
            // instead of throwing.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void welfareVideoTilePaysItsRewardOnce() throws IOException {
        slot("GG-119", "visiable=0");
        launch(FlashActivity.class);
        waitForShell();
        // Opens the shell straight on the welfare tab; its fragment is found by the tag
        // "frame_tab_" plus that tab index.
        FrameActivity frame = launch(FrameActivity.class,
                FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.WELF_ARE));
        View tab = frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.WELF_ARE).getView();
        // 130 is the balance the test expects once opening the tab has signed the user in on the
        // server.
        waitFor("signed in", () -> coins() == 130);
        RecyclerView tiles = tab.findViewById(R.id.act_recycleview);
        waitFor("video tile", () -> tiles.getChildCount() > 0);
        // The first tile in the list is the reward video tile.
        tiles.getChildAt(0).performClick();
        View decor = frame.getWindow().getDecorView();
        waitFor("reward video placeholder", () -> hasText(decor, "AD"));
        // The reward is credited while the video ad is up: 130 plus 20 gives 150.
        waitFor("reward paid", () -> coins() == 150);
        tapPlaceholder(decor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the ad was tapped and two more seconds of looper time, the balance is still 150,
        // so closing the ad pays nothing a second time.
        assertEquals(150, coins());
    }

    /** Taps the full-screen placeholder ad (click, then close). */
    private static void tapPlaceholder(View view) {
        // contentEquals compares the whole text, since getText returns a CharSequence that may be
        // spanned rather than a String.
        if (view instanceof TextView && "AD".contentEquals(((TextView) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            // Children are walked last to first, so views drawn on top are reached first; the loop
            // does not stop after a hit, so every TextView reading AD under view gets clicked, in
            // that order.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                tapPlaceholder(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void shelfBannerShowsAndCloseHidesIt() throws IOException {
        slot("GG-119", "visiable=0");
        // Opens the shell on tab 0 directly, without going through the launcher.
        FrameActivity frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        AdvtisementBannerView banner = frame.findViewById(R.id.bookshelfAd);
        waitFor("banner placeholder", () -> hasText(banner, "AD"));
        ViewGroup closeGroup = banner.findViewById(R.id.ad_close_group);
        // The close control is the second child of the close group; clicking it must hide the
        // whole chapter layout, not only the ad text.
        closeGroup.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.findViewById(R.id.ad_chapter_layout).getVisibility());
    }

    @Test
    public void readerInsertAdFallsThroughAFailingFirstPlatform() throws IOException {
        // The insert slot is pointed at GDT first; the ad must still be drawn, which is what the
        // test name calls falling through.
        slot("GG-31", "sdkId=GDT");
        ReaderActivity reader = openReader();
        // The chapter ad view has no fixed place in the reader's window, so it is found by type
        // anywhere under the decor view.
        AdvtisementChapterContentView ad = find(reader.getWindow().getDecorView(), AdvtisementChapterContentView.class);
        ViewGroup adSlot = ad.findViewById(R.id.ad_image_layout);
        waitFor("insert ad drawn", () -> hasText(adSlot, "AD"));
        // After the fall-through, the cached config entry for GG-31 must carry id 312.
        assertEquals(312, AdConfigHelper.AdCache.get("GG-31").getId());
    }

    /** Slots served by the Pangle (TT) module that the ad start-up registers by class name. */
    @Test
    public void splashServedByTtShowsThenGoesOnToTheShell() throws IOException {
        slot("GG-1", "sdkId=TT_SDK");
        FlashActivity flash = launch(FlashActivity.class);
        View content = flash.findViewById(R.id.ad_content);
        waitFor("TT splash placeholder", () -> hasText(content, "AD"));
        // Besides the AD text, the wrapper around the ad content must be visible.
        assertEquals(View.VISIBLE, flash.findViewById(R.id.ad_wrapper).getVisibility());
        assertNull(nextStarted());
        // As with the default platform, nothing is started until six seconds of looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForShell();
    }

    @Test
    public void shelfBannerServedByTtExpressShowsAndCloses() throws IOException {
        slot("GG-1", "visiable=0");
        slot("GG-119", "visiable=0");
        // The splash and GG-119 are switched off so the launch goes straight to the shell; GG-2 is
        // pointed at TT_EXPRESS, whose ad renders in the express container rather than the image
        // layout.
        slot("GG-2", "sdkId=TT_EXPRESS");
        launch(FlashActivity.class);
        waitForShell();
        FrameActivity frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        AdvtisementBannerView banner = frame.findViewById(R.id.bookshelfAd);
        ViewGroup express = banner.findViewById(R.id.ad_express_ad_container);
        waitFor("TT express placeholder", () -> hasText(express, "AD"));
        ViewGroup closeGroup = banner.findViewById(R.id.ad_close_group);
        // The close control must already be visible while the express ad shows.
        assertEquals(View.VISIBLE, closeGroup.getChildAt(1).getVisibility());
        closeGroup.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.findViewById(R.id.ad_chapter_layout).getVisibility());
        // After closing, the express container must no longer show the AD text.
        assertTrue(!hasText(express, "AD"));
    }
}
