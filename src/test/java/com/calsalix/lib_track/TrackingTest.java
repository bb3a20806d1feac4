/*
 * Robolectric tests of TrackManager against a BackendServer. Init sends an "open" report with
 * device fields and fetches the tracking switch, whose values reach the config listener joined as
 * "value/type". The tests also check that an ad click is reported and its callback told, that a
 * reportStatus of "0" keeps an ad show out of the reports, that LogUtils keeps a bounded history,
 * and that a failed switch fetch still tells the listener the last values. Each test seeds the
 * server's store (trackSwitch, trackReports) and polls with waitFor, because reports and replies
 * arrive asynchronously.
 */
package com.calsalix.lib_track;

import android.app.Application;
import android.os.Build;

import com.calsalix.lib_track.utils.LogUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.BackendServer;

import static com.ixneren.reader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * TrackManager is a singleton whose Retrofit base URL is read once, so every test here starts the
 * server stand-in on the same port (picked by the first test).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Static so the value outlives one test instance, because JUnit makes a new TrackingTest for
     * each test.
     */
    private static int port;

    private BackendServer server;
    /**
     * Config listener values as "value/type"; a copy-on-write list because the listener may be
     * called off the test thread while waitFor reads it.
     */
    private final List<String> configs = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(port);
        // Takes the text after the last colon of the URL, so a URL ending ":51234" gives 51234.
        port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        System.setProperty("reader.server.url", server.url());
        // Set again in each test so the singleton's listener writes into this instance's list.
        TrackManager.getInstance().setConfigListener((value, type) -> configs.add(value + "/" + type));
        // Cleared after the listener is set, so the list holds only what arrives for this test.
        configs.clear();
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next test can bind the same port.
        server.stop();
    }

    /** Starts tracking the way the channel initializer does: reporting off, then init. */
    private void startTracking() {
        TrackManager.getInstance().setReportEnabled(false);
        TrackManager.getInstance().init((Application) RuntimeEnvironment.getApplication(), AdChannel.OTHER);
    }

    private JsonArray reports() {
        return server.store().array("trackReports");
    }

    @Test
    public void appOpenIsReportedWithDeviceHeadersAndTheSwitchReplyApplied() {
        // Seeds the switch reply before init, because init fetches it; the listener should then
        // receive "7/2".
        server.store().object("trackSwitch").addProperty("switch", "7");
        server.store().object("trackSwitch").addProperty("splashStatus", "2");
        startTracking();
        waitFor("open report", () -> reports().size() == 1);
        JsonObject open = reports().get(0).getAsJsonObject();
        assertEquals("open", open.get("type").getAsString());
        assertEquals("OTHER", open.get("channel").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), open.get("packageName").getAsString());
        assertEquals("", open.get("oaid").getAsString());
        assertEquals(Build.BRAND, open.get("deviceType").getAsString());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), open.get("osVersion").getAsString());
        waitFor("switch applied", () -> configs.contains("7/2"));
    }

    @Test
    public void loggingAllDayKeepsOnlyTheLatestMessages() {
        // Reporting is turned on first; the test only requires fewer than 1000 kept entries, with
        // the newest one last.
        TrackManager.getInstance().setReportEnabled(true);
        for (int i = 0; i < 1000; i++) {
            LogUtils.logInfo("TrackingTest", "message " + i);
        }
        // With messages 0 to 999 logged, fewer than 1000 are kept and the last is "message 999",
        // so old entries are dropped from the front.
        assertTrue(LogUtils.LOG_HISTORY.size() < 1000);
        assertEquals("message 999", LogUtils.LOG_HISTORY.get(LogUtils.LOG_HISTORY.size() - 1));
    }

    @Test
    public void reportStatusOffInTheReplyStopsAdReports() {
        // Setting reportStatus to "0" in the switch reply turns ad reports off once the reply is
        // applied.
        server.store().object("trackSwitch").addProperty("reportStatus", "0");
        server.store().object("trackSwitch").addProperty("switch", "off");
        startTracking();
        waitFor("switch applied", () -> configs.contains("off/0"));
        TrackManager.getInstance().showAd(null, "GG-1", AdPlatform.CSJ, AdType.SPLASH, "12.5");
        // A second init gives a known later report to wait for, so the ad show has had its chance
        // to be reported before the check.
        startTracking();
        waitFor("second open report", () -> reports().size() >= 2);
        // Entries 0 and 1 both being open reports shows that nothing was recorded for the ad show
        // between them.
        assertEquals("open", reports().get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("open", reports().get(1).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void adClickIsReportedAndItsCallbackTold() {
        startTracking();
        // With nothing seeded the listener receives "0/0"; waiting for it means init has finished
        // before the click is sent.
        waitFor("switch applied", () -> configs.contains("0/0"));
        List<String> told = new CopyOnWriteArrayList<>();
        TrackManager.getInstance().clickAd("GG-2", AdPlatform.CSJ, AdType.SPLASH, new TrackManager.ReportCallback() {
            @Override
            public void onSuccess() {
                told.add("ok");
            }

            @Override
            public void onError(int code, String errorMsg) {
                told.add(code + " " + errorMsg);
            }
        });
        waitFor("callback told", () -> !told.isEmpty());
        assertEquals("ok", told.get(0));
        // The click is the newest report, coming after the open report that init sent.
        JsonObject click = reports().get(reports().size() - 1).getAsJsonObject();
        assertEquals("GG-2", click.get("adId").getAsString());
        assertEquals("SPLASH", click.get("adType").getAsString());
    }

    @Test
    public void unreachableServerKeepsTheLastSwitchAndStillTellsTheListener() {
        server.store().object("trackSwitch").addProperty("switch", "kept");
        startTracking();
        waitFor("switch applied", () -> configs.contains("kept/0"));
        // Stopping the server makes the second init's switch fetch fail.
        server.stop();
        // Cleared so the wait below passes only on a listener call made after the failure, still
        // carrying "kept".
        configs.clear();
        startTracking();
        waitFor("listener told after the failure", () -> configs.contains("kept/0"));
    }
}
