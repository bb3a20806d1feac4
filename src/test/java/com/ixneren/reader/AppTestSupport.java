package com.ixneren.reader;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.AdConfigManager;
import com.ixneren.dbservice.DBManagerService;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.obsalio.bookreader.activity.ReaderActivity;

import org.robolectric.shadows.ShadowApplication;

import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for each test and points the app at it, and lets the app's local
 * services (database, chapter download) bind as the device would; helpers to drive the main looper.
 */
public abstract class AppTestSupport {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("reader.server.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        bindable(shadow, app, DBManagerService.class);
        bindable(shadow, app, ChapterDownloadManager.class);
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        waitFor("database service", () -> GlobalApp.getDbService() != null);
    }

    private static void bindable(ShadowApplication shadow, Application app, Class<? extends Service> type) {
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type),
                Robolectric.setupService(type).onBind(null));
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Runs the main looper, moving its clock on 100 ms a turn (animations, delayed posts), and waits
     * for the server's answers until condition holds, or fails after 10 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts (create, start, resume, visible) the activity an intent names. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }


    /**
     * A later launch of the app: consent given, first-run guide and reading preference done, user
     * 10001 signed in, and no ad config left from an earlier test (the ad singletons live as long
     * as the test JVM).
     */
    protected static void returningUser() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        AppPrefs.getInstance().setBooleanObject("first_guide_shown", true);
        GlobalApp.getInstance().saveHobby("男生");
        AccountData account = new AccountData();
        account.setId(10001);
        GlobalApp.getInstance().saveAccountData(account);
        AdConfigHelper.AdCache.clear();
        AdConfigManager.getInstance().setAdMap(new HashMap<>());
    }

    /** Switches an ad slot on the server stand-in (its admin endpoint), e.g. "visiable=0". */
    protected void slot(String advId, String change) throws IOException {
        new URL(server.url() + "/admin/ad/slot?advId=" + advId + "&" + change).openStream().close();
    }

    /** The reader opened on book 1001. */
    protected static ReaderActivity openReader() {
        ShelfBook book = new ShelfBook();
        book.setBookId("1001");
        book.setBookName("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class);
        intent.putExtra(ReaderActivity.EXTRA_BOOK, book);
        return launch(ReaderActivity.class, intent);
    }
    /** Whether a shown TextView under view reads exactly text. */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view of the type under view (itself included), or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
