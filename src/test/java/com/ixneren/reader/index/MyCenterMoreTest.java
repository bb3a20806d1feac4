/*
 * Robolectric tests of the My Center tab for a signed-in, bound account. They cover the
 * first-visit guide and how taps move it on, the QR share page's image, the night-mode toggle, and
 * a third-party login call made from the profile web page. Each test opens the tab through the
 * Frame activity's launch intent and drains the main looper so posted work has run before views
 * are searched. Views are found by walking the window's views depth-first for a given text or for
 * a WebView.
 */
package com.ixneren.reader.index;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.QRCodeShareActivity;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.H5Android;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCenterMoreTest extends AppTestSupport {

    /**
     * Runs before every test. It sets the privacy flag and stores an account with id 10001 and
     * isBind 1, so each screen opens as for a signed-in, bound user.
     */
    @Before
    public void signedIn() {
        GlobalApp.getInstance().setPrivacyAgreed(true);
        GlobalApp.getInstance().saveAccountData(new Gson().fromJson("{\"id\":10001,\"isBind\":1}", AccountData.class));
    }

    /**
     * Launches the Frame activity on the My Center tab and drains the main looper, so work the tab
     * posts while starting has run before the caller looks for views.
     */
    private static FrameActivity openMyCenter() {
        FrameActivity frame = launch(FrameActivity.class,
                FrameActivity.instance(RuntimeEnvironment.getApplication(), FragmentTabIndex.MY_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        return frame;
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly. A parent
     * is checked before its children, and children are checked in index order; null means no match
     * anywhere below.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /**
     * Sends a down and an up at the same point, in view's own coordinates, straight through
     * dispatchTouchEvent. It then idles the main looper so the click's follow-up, such as the next
     * guide step, is in place before the caller asserts.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the guide's texts get their real size
    public void guideShowsOnTheFirstVisitOnly() {
        // With this flag false the tab shows its guide on opening, as the next assertion checks;
        // the second open finding no guide shows that the first visit changes what is stored.
        AppPrefs.getInstance().setMyCenterShow(false);
        FrameActivity first = openMyCenter();
        String stepOne = first.getString(R.string.mycenter_guide_step1);
        View tip = findText(first.getWindow().getDecorView(), stepOne);
        assertNotNull("step one shown", tip);

        // A tap on the mask moves the guide on to step two.
        tap((View) tip.getParent().getParent(), 1, 1);
        // Step one's text must be absent from every view in the window, so the guide replaced it
        // rather than adding step two beside it.
        assertNull(findText(first.getWindow().getDecorView(), stepOne));
        View stepTwo = findText(first.getWindow().getDecorView(), first.getString(R.string.mycenter_guide_step2));
        assertNotNull("step two shown", stepTwo);

        // A tap on its 知道了 moves it on the same way.
        View ok = findText(stepTwo.getRootView(), first.getString(R.string.mycenter_guide_ok));
        // The mask is taken as the tip's grandparent, the same level the first tap was sent to.
        View mask = (View) stepTwo.getParent().getParent();
        int[] at = new int[2];
        int[] maskAt = new int[2];
        ok.getLocationInWindow(at);
        mask.getLocationInWindow(maskAt);
        // Window positions of the button and the mask are subtracted to get the button's centre in
        // the mask's own coordinates, which dispatchTouchEvent expects. For example, a 120 by 40
        // button at (300, 800) inside a mask at (0, 100) gives a tap at (360, 720).
        tap(mask, at[0] - maskAt[0] + ok.getWidth() / 2, at[1] - maskAt[1] + ok.getHeight() / 2);
        assertNull(findText(first.getWindow().getDecorView(), first.getString(R.string.mycenter_guide_step2)));
        assertNotNull("step three shown", findText(first.getWindow().getDecorView(), first.getString(R.string.mycenter_guide_step3)));

        // A second launch in the same test sees what the first visit stored, so step one must not
        // appear.
        FrameActivity second = openMyCenter();
        assertNull("no guide on a later visit", findText(second.getWindow().getDecorView(), stepOne));
    }

    @Test
    public void qrCodeSharePageShowsItsCode() {
        // Launched with no extras; the QR image view must hold a drawable once the activity is up.
        QRCodeShareActivity share = launch(QRCodeShareActivity.class);
        assertNotNull(((ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable());
    }

    @Test
    public void nightButtonSwitchesTheThemeBackAndForth() {
        // The guide flag is set true so no guide covers the tab, and night mode starts off so the
        // first click has a known direction.
        AppPrefs.getInstance().setMyCenterShow(true);
        SettingsManager.getInstance().setNightMode(false);
        FrameActivity frame = openMyCenter();
        // The tab fragment is looked up by the tag frame_tab_ plus the tab index.
        View night = frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.MY_CENTER)
                .getView().findViewById(R.id.bt_center_night);
        // Two clicks must land back on day mode, so the button toggles the stored setting rather
        // than only setting it.
        night.performClick();
        assertTrue(SettingsManager.getInstance().isNightMode());
        night.performClick();
        assertFalse(SettingsManager.getInstance().isNightMode());
    }

    @Test
    public void webPageLoginEndsCancelled() {
        FrameActivity frame = openMyCenter();
        View tab = frame.getSupportFragmentManager().findFragmentByTag("frame_tab_" + FragmentTabIndex.MY_CENTER).getView();
        TextView profile = tab.findViewById(R.id.tv_load_button);
        // The profile button reads 编辑资料 only once the bound account's profile has loaded; a click
        // before that could start a different page.
        waitFor("profile entry", () -> "编辑资料".contentEquals(profile.getText()));
        profile.performClick();
        // The click must start the web page activity, and the captured intent is then launched for
        // real so its WebView exists.
        Intent web = nextStarted();
        assertEquals(StartNewWebActivity.class.getName(), web.getComponent().getClassName());
        StartNewWebActivity page = launch(StartNewWebActivity.class, web);
        WebView webView = findWebView(page.getWindow().getDecorView());
        // The page's JavaScript bridge is taken from the shadow WebView under the name appBridge
        // and called directly, as a page script would call it.
        H5Android bridge = (H5Android) shadowOf(webView).getJavascriptInterface("appBridge");

        bridge.jsThirdLogin("{\"platform\":\"weixin\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The toast's text is read from its custom view's message field; the auth_cancel string
        // there shows the login ended as cancelled.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(page.getString(R.string.auth_cancel), toast.getText().toString());
    }

    /**
     * Depth-first search for the first WebView under view; null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
