/*
 * Checks that a bookshelf banner served by GroMore is drawn into the banner's image layout and
 * that its dislike flow closes it. The splash and GG-119 slots are switched off so the launcher
 * goes straight to the main shell, and GG-2 is pointed at GRO_MORE_SDK. The shell is then opened
 * on tab 0 and the test waits for the banner's AD text before using the dislike control.
 */
package com.ixneren.ads;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.ads.view.AdvtisementBannerView;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerHolderTest extends AppTestSupport {

    @Test
    public void shelfBannerServedByGroMoreShowsThroughItsHolderAndItsDislikeClosesIt() throws IOException {
        returningUser();
        slot("GG-1", "visiable=0");
        slot("GG-119", "visiable=0");
        slot("GG-2", "sdkId=GRO_MORE_SDK");
        launch(FlashActivity.class);
        // Takes started intents off the queue one by one until one names FrameActivity, the same
        // wait AdsTest uses.
        waitFor("main shell started", () -> {
            Intent next = nextStarted();
            return next != null && FrameActivity.class.getName().equals(next.getComponent().getClassName());
        });
        FrameActivity frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        AdvtisementBannerView banner = frame.findViewById(R.id.bookshelfAd);
        ViewGroup slot = banner.findViewById(R.id.ad_image_layout);
        waitFor("GroMore banner placeholder", () -> hasText(slot, "AD"));
        // The chapter layout must be visible before the dislike, so the GONE check below shows a
        // change.
        assertEquals(View.VISIBLE, banner.findViewById(R.id.ad_chapter_layout).getVisibility());

        // The dislike control lives inside the ad's own view in the image layout; tapping it opens
        // an AlertDialog of reasons.
        slot.findViewById(R.id.gromore_banner_dislike).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Picking the first reason must hide the chapter layout and leave no AD text under the
        // slot.
        shadowOf(reasons).clickOnItem(0);
        assertEquals(View.GONE, banner.findViewById(R.id.ad_chapter_layout).getVisibility());
        assertFalse(hasText(slot, "AD"));
    }
}
