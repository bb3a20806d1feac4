package com.ixneren.ads;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.ads.view.AdvtisementBannerView;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Slots served by the Pangle (TT) module that the ad start-up registers by class name. */
@RunWith(RobolectricTestRunner.class)
public class TtAdTest extends AppTestSupport {

    @Before
    public void consentGivenBefore() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        AppPrefs.getInstance().setBooleanObject("first_guide_shown", true);
        GlobalApp.getInstance().saveHobby("男生");
        AccountData account = new AccountData();
        account.setId(10001);
        GlobalApp.getInstance().saveAccountData(account);
        AdConfigHelper.AdCache.clear();
        AdConfigManager.getInstance().setAdMap(new HashMap<>());
    }

    private void slot(String advId, String change) throws IOException {
        new URL(server.url() + "/admin/ad/slot?advId=" + advId + "&" + change).openStream().close();
    }

    private static void waitForShell() {
        waitFor("main shell started", () -> {
            Intent next = nextStarted();
            return next != null && FrameActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void splashServedByTtShowsThenGoesOnToTheShell() throws IOException {
        slot("GG-1", "sdkId=TT_SDK");
        FlashActivity flash = launch(FlashActivity.class);
        View content = flash.findViewById(R.id.ad_content);
        waitFor("TT splash placeholder", () -> hasText(content, "AD"));
        assertEquals(View.VISIBLE, flash.findViewById(R.id.ad_wrapper).getVisibility());
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForShell();
    }

    @Test
    public void shelfBannerServedByTtExpressShowsAndCloses() throws IOException {
        slot("GG-1", "visiable=0");
        slot("GG-119", "visiable=0");
        slot("GG-2", "sdkId=TT_EXPRESS");
        launch(FlashActivity.class);
        waitForShell();
        FrameActivity frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        AdvtisementBannerView banner = frame.findViewById(R.id.bookshelfAd);
        ViewGroup express = banner.findViewById(R.id.ad_express_ad_container);
        waitFor("TT express placeholder", () -> hasText(express, "AD"));
        ViewGroup closeGroup = banner.findViewById(R.id.ad_close_group);
        assertEquals(View.VISIBLE, closeGroup.getChildAt(1).getVisibility());
        closeGroup.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.findViewById(R.id.ad_chapter_layout).getVisibility());
        assertTrue(!hasText(express, "AD"));
    }
}
