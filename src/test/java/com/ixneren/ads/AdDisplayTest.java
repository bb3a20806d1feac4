/*
 * Robolectric tests of the reader's ad slots for a returning user. They cover the chapter-end ad
 * being drawn and cached under GG-32, a direct static-image chapter-end ad reported through the
 * EventTracker log, insert ads leaving the day theme alone, ADX templates chosen by the tmid in
 * the code id, and an insert served by GroMore. Each test seeds ads through slot(...), an ad map
 * or the server's admin URL, then opens the reader and polls with waitFor until the slot shows the
 * text "AD".
 */
package com.ixneren.ads;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fftime.ffmob.video.VideoAdView;
import com.fftime.ffmob.video.draw.DrawVideoAdView;
import com.ixneren.ads.bean.ADBean;
import com.ixneren.ads.view.AdvtisementChapterContentView;
import com.ixneren.ads.view.AdvtisementChapterEndAdView;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.SettingsManager;
import com.obsalio.bookreader.activity.ReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdDisplayTest extends AppTestSupport {

    /**
     * Each test runs as a returning user, set before any screen opens.
     */
    @Before
    public void signedInUser() {
        returningUser();
    }

    @Test
    public void chapterEndAdShowsInTheReader() {
        ReaderActivity reader = openReader();
        AdvtisementChapterEndAdView endAd = find(reader.getWindow().getDecorView(), AdvtisementChapterEndAdView.class);
        // The chapter-end ad counts as drawn once its image layout shows "AD"; by then its slot
        // config is cached under its id.
        waitFor("chapter-end ad drawn", () -> hasText(endAd.findViewById(R.id.ad_image_layout), "AD"));
        assertEquals("GG-32", AdConfigHelper.AdCache.get("GG-32").getAdvId());
    }

    @Test
    public void directChapterEndAdWithAStaticImageIsReportedShown() throws IOException {
        slot("GG-32", "adType=1&imageUrl=" + server.url() + "/files/ad.png");
        openReader();
        // Show reports are read from the log under the tag EventTracker, as a message starting
        // "ad_show [GG-32,".
        waitFor("show reported", () -> ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(log ->
                log.msg.startsWith("ad_show [GG-32,")));
    }

    @Test
    public void readerAdsLeaveTheDayThemeAlone() throws IOException {
        // no reader ad settings: their thresholds count as 0
        slot("GG-87", "remove=1");
        // Clears the cached slot configs so the reader reads them again with GG-87 changed.
        AdConfigHelper.AdCache.clear();
        // The test starts in day mode and checks that drawing the insert ad does not switch it to
        // night mode.
        SettingsManager.getInstance().setNightMode(false);
        ReaderActivity reader = openReader();
        ViewGroup insert = find(reader.getWindow().getDecorView(), AdvtisementChapterContentView.class).findViewById(R.id.ad_image_layout);
        waitFor("insert ad drawn", () -> hasText(insert, "AD"));
        assertFalse(SettingsManager.getInstance().isNightMode());
    }

    /** Opens the reader with the ADX code id of the insert slot GG-31 answering template tmid; its ad slot. */
    private static ViewGroup readerInsertWithTemplate(String tmid) {
        // The ADBean under key ADX_SDK maps GG-31 to the code id "adx-tmid" plus tmid, so template
        // 21 gives "adx-tmid21".
        ADBean adx = new ADBean();
        adx.setAds(Collections.singletonMap("GG-31", "adx-tmid" + tmid));
        Map<String, ADBean> map = new HashMap<>();
        map.put("ADX_SDK", adx);
        AdConfigManager.getInstance().setAdMap(map);
        // The reader is opened after the ad map is set, so the insert slot is built from this
        // template.
        ReaderActivity reader = openReader();
        return find(reader.getWindow().getDecorView(), AdvtisementChapterContentView.class).findViewById(R.id.ad_image_layout);
    }

    @Test
    public void adxImageTemplatesDrawByTmid() {
        ViewGroup image = readerInsertWithTemplate("21");
        waitFor("image template", () -> hasText(image, "AD"));
        // The plain image template sizes its picture before it arrives; the full-screen one (17) does not.
        assertNotEquals(ViewGroup.LayoutParams.WRAP_CONTENT, image.findViewById(R.id.ad_insert_image).getLayoutParams().height);

        // Opening the reader again builds the slot with the new template.
        ViewGroup fullScreen = readerInsertWithTemplate("17");
        waitFor("full-screen image template", () -> hasText(fullScreen, "AD"));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, fullScreen.findViewById(R.id.ad_insert_image).getLayoutParams().height);
    }

    @Test
    public void adxVideoTemplatesPlayInTheirVideoArea() {
        ViewGroup video = readerInsertWithTemplate("30");
        // Video templates are waited on by the presence of a VideoAdView, not by text.
        waitFor("video template", () -> find(video, VideoAdView.class) != null);
        View videoArea = video.findViewById(R.id.ad_video_layout);
        assertTrue(videoArea.isShown());
        // The video view must sit directly in ad_video_layout, and that area must be visible.
        assertEquals(videoArea, find(video, VideoAdView.class).getParent());

        ViewGroup draw = readerInsertWithTemplate("32");
        waitFor("draw-video template", () -> find(draw, DrawVideoAdView.class) != null);
        // Template 32 puts its DrawVideoAdView directly in ad_draw_video_layout instead.
        assertEquals(draw.findViewById(R.id.ad_draw_video_layout), find(draw, DrawVideoAdView.class).getParent());
    }

    @Test
    public void readerInsertFromGroMoreIsDrawnByItsInsertPresenter() throws IOException {
        // Opens and closes the admin URL to send the request that makes slot GG-31 come from
        // GRO_MORE_SDK.
        new URL(server.url() + "/admin/ad/slot?advId=GG-31&sdkId=GRO_MORE_SDK").openStream().close();
        // The launcher starts the ad SDKs.
        launch(FlashActivity.class);
        // Waits until the launcher has started FrameActivity, so its startup work is done before
        // the reader opens.
        waitFor("main shell started", () -> {
            Intent next = nextStarted();
            return next != null && FrameActivity.class.getName().equals(next.getComponent().getClassName());
        });
        ReaderActivity reader = openReader();
        ViewGroup adSlot = find(reader.getWindow().getDecorView(), AdvtisementChapterContentView.class).findViewById(R.id.ad_image_layout);
        waitFor("GroMore insert drawn", () -> hasText(adSlot, "AD"));
        // A GroMore insert shows its video play layout, and its cached config names GRO_MORE_SDK.
        assertTrue(adSlot.findViewById(R.id.ad_video_play_layout).isShown());
        assertEquals("GRO_MORE_SDK", AdConfigHelper.AdCache.get("GG-31").getSdkId());
    }
}
