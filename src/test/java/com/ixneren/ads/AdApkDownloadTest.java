/*
 * Robolectric test of a bookshelf banner whose link is an APK. Clicking the banner opens
 * AdApkDownLoadDialog. Cancel starts nothing. Download starts AdvertisementService with the link
 * as "Down_App_Action"; the service then stores the file under GlobalConstants.APK_DOWNLOAD_DIR
 * and opens the package installer with an ACTION_VIEW intent of the APK MIME type.
 */
package com.ixneren.ads;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.readerapi.common.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// A sandbox of its own: GlobalConstants fixes its paths from the first app of a sandbox, and the
// installer's FileProvider accepts only files under this test's files dir.
@Config(instrumentedPackages = "com.ixneren.readerapi.common")
@RunWith(RobolectricTestRunner.class)
public class AdApkDownloadTest extends AppTestSupport {

    /**
     * Finds the download dialog among the frame's fragments; only an added one counts, so a
     * removed dialog reads as closed.
     */
    private static AdApkDownLoadDialog prompt(FrameActivity frame) {
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdApkDownLoadDialog && f.isAdded()) {
                return (AdApkDownLoadDialog) f;
            }
        }
        return null;
    }

    @Test
    public void shelfBannerWithAnApkLinkAsksThenDownloadsAndOpensTheInstaller() throws Exception {
        returningUser();
        String apk = server.url() + "/files/game.apk";
        // Slot GG-119 gets visiable=0, and GG-2 serves a direct image ad whose quoteUrl is the APK
        // link.
        slot("GG-119", "visiable=0");
        slot("GG-2", "adType=1&imageUrl=" + server.url() + "/files/ad.png&quoteUrl=" + apk);

        FrameActivity frame = launch(FrameActivity.class, FrameActivity.instance(RuntimeEnvironment.getApplication(), 0));
        ViewGroup image = frame.findViewById(R.id.bookshelfAd).findViewById(R.id.ad_image_layout);
        // The banner is ready once its image layout holds an ImageView as its first child.
        waitFor("direct image ad", () -> image.getChildCount() > 0 && image.getChildAt(0) instanceof ImageView);

        // Empties both the started-service and started-activity queues, so the checks after cancel
        // see only what the click caused.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null || nextStarted() != null) {
            // drops what the launch started
        }
        image.getChildAt(0).performClick();
        waitFor("download prompt", () -> prompt(frame) != null);
        prompt(frame).findViewById(R.id.download_content_ad_cancel).performClick();
        waitFor("prompt closed", () -> prompt(frame) == null);
        // Cancel must start neither the download service nor any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(nextStarted());

        image.getChildAt(0).performClick();
        waitFor("download prompt", () -> prompt(frame) != null);
        prompt(frame).findViewById(R.id.download_content_ad_download).performClick();
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AdvertisementService.class.getName(), command.getComponent().getClassName());
        assertEquals(apk, command.getStringExtra("Down_App_Action"));
        // Robolectric records started services without running them, so the command is delivered
        // by hand to a built AdvertisementService.
        Robolectric.buildService(AdvertisementService.class, command).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because nextStarted
        // removes each intent it returns.
        waitFor("installer opened", () -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The stored file is named by the APK URL's hashCode plus ".apk", and its content is what
        // the server serves for /files/game.apk.
        File stored = new File(GlobalConstants.APK_DOWNLOAD_DIR, apk.hashCode() + ".apk");
        assertEquals("APK /files/game.apk", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
    }
}
