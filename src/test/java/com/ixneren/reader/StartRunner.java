/*
 * Walks the app from its launcher through the first-run screens to the main shell, then launches
 * it a second time. Each screen's shown texts are printed and, with native graphics, a PNG of it
 * is saved. walk() taps the consent dialog and then follows each started activity in turn: it taps
 * the guide page, and it picks the boy option on the hobby screen. On the first other screen it
 * lets the server answer, taps any view reading AD and stops. A static counter numbers the
 * pictures in the order taken; main runs the class through JUnit and exits 0 only if it passed.
 */
package com.ixneren.reader;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.FirstGuideActivity;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.UserHobbyActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program from its launcher in Robolectric against the server stand-in: consent, guide,
 * reading preference, main shell, then a second launch. Prints each screen's visible texts and
 * saves a PNG of each under target/screens. A runner, not a test (README: "Start the program").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends AppTestSupport {

    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so Robolectric still sets up the Android environment when
        // this is run from main.
        Result result = JUnitCore.runClasses(StartRunner.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void walk() throws Exception {
        // Granted before the launch so that checks for these two permissions pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity flash = launch(FlashActivity.class);
        show("launcher", flash);
        // The consent prompt is the latest dialog shown once the launcher is up.
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("> tap 同意");
        consent.findViewById(R.id.tvAgree).performClick();

        // follow returns null when nothing was started, which ends the loop.
        Activity screen = follow(nextStarted());
        while (screen != null) {
            show(screen.getClass().getSimpleName(), screen);
            if (screen instanceof FirstGuideActivity) {
                System.out.println("> tap the guide page");
                ((ViewPager) screen.findViewById(R.id.activity_guide_viewpager)).getChildAt(0).performClick();
            } else if (screen instanceof UserHobbyActivity) {
                System.out.println("> tap 男生");
                screen.findViewById(R.id.rl_boy).performClick();
                // Gives the hobby screen three seconds of looper time before the next started
                // intent is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            } else {
                // Any screen other than the guide or hobby screen is treated as the last one: it
                // gets time for the server's answers, is pictured, and the loop breaks.
                settle();
                show(screen.getClass().getSimpleName() + " after the server answered", screen);
                View ad = findText(screen.getWindow().getDecorView(), "AD");
                if (ad != null) {
                    System.out.println("> tap the placeholder ad");
                    ad.performClick();
                    settle();
                    show(screen.getClass().getSimpleName() + " after the ad", screen);
                }
                break;
            }
            screen = follow(nextStarted());
        }

        System.out.println("> second launch");
        Activity again = launch(FlashActivity.class);
        show("launcher again", again);
        Intent next = null;
        // Up to 100 turns of 100 ms, ten seconds of looper time, for the second launch to start
        // something; "nothing" is printed if it never does.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = nextStarted();
        }
        System.out.println("second launch goes to: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
        again.finish();
    }

    private static void settle() throws InterruptedException {
        // 25 turns of 100 ms move the looper clock 2.5 s, with short real sleeps between them so
        // answers from other threads can be posted.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20L);
        }
    }

    private static Activity follow(Intent intent) throws ClassNotFoundException {
        if (intent == null) {
            return null;
        }
        System.out.println("> started " + intent.getComponent().getShortClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private static void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is pictured, and only while it is showing and owned by this
        // activity, so a dialog left from an earlier screen is not shown again.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            show(name + " / dialog", dialog.getWindow().getDecorView());
        }
    }

    /**
     * Shared by all shows in the run, so file names sort in the order the pictures were taken.
     */
    private static int shots;

    private static void show(String name, View root) throws Exception {
        System.out.println("=== " + name);
        printTexts(root);
        // A view not yet laid out has zero size, which createBitmap rejects, so it is printed but
        // not pictured.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Each run of characters other than letters and digits becomes one underscore: the
            // third picture named "launcher / dialog" is saved as 03-launcher_dialog.png.
            File file = new File(dir, String.format("%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9]+", "_")));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    (picture: " + file + ")");
        }
    }

    private static View findText(View view, String text) {
        // Same match as AppTestSupport.hasText but returns the view, so the caller can click it.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A view that is not shown ends the walk of its subtree, since none of its children can be
        // shown either.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Empty TextViews are skipped and line breaks become spaces, so each text prints on
            // one line.
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
