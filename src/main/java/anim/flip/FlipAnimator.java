/*
 * Plays a flip paired with a fade on a container. playIn flips while the view moves away and fades
 * from opaque to transparent. playOut flips while the view comes back and fades in. Only playIn
 * attaches the listener, so the host's onFlipEnd follows playIn alone.
 */
package anim.flip;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.ixneren.reader.ui.util.GlobalApp;

public class FlipAnimator {
    /**
     * Milliseconds, shared by the flip and the fade in both methods so that the two finish
     * together.
     */
    int duration = 500;//动画执行时间
    FlipAnimationListener listener;

    public FlipAnimator(Activity activity, int type) {
        listener = new FlipAnimationListener(activity, type);
    }

    public void playIn(ViewGroup container, float startangle, float finishangle) {

        /**
         * 旋转 进入动画
         */
        float centerX = container.getWidth() / 2f;
        // These container centers are only logged; the flip pivots on half the screen size taken
        // from GlobalApp.
        float centerY = container.getHeight() / 2f;
        Log.i("centerX =" + centerX, "centerX");
        Log.i("centerY =" + centerY, "centerY");
        // With reverse true, depth runs from 0 up to 310 over the animation.
        FlipAnimation flipAnimation = new FlipAnimation(startangle, finishangle, GlobalApp.getInstance().getScreenWidth() / 2f,
                GlobalApp.getInstance().getScreenHeight() / 2f, 310.0f, true);

        flipAnimation.setDuration(duration);
        // Keeps the final flipped frame after the animation ends.
        flipAnimation.setFillAfter(true);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        flipAnimation.setAnimationListener(listener);

        /**
         * 淡出 进入动画
         */
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(duration);

        // false lets each child keep its own interpolator, so the accelerate interpolator applies
        // to the flip only.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(flipAnimation);
        set.addAnimation(alphaAnimation);

        container.startAnimation(set);
    }

    public void playOut(ViewGroup container, float startangle, float finishangle) {
        /**
         * 旋转 退出动画
         */
        float centerX = container.getWidth() / 2f;
        float centerY = container.getHeight() / 2f;
        Log.i("centerX =" + centerX, "centerX");
        Log.i("centerY =" + centerY, "centerY");
        // With reverse false, depth runs from 310 back down to 0, the mirror of playIn; no
        // listener is set here.
        FlipAnimation flipAnimation = new FlipAnimation(startangle, finishangle, GlobalApp.getInstance().getScreenWidth() / 2f,
                GlobalApp.getInstance().getScreenHeight() / 2f, 310.0f, false);
        flipAnimation.setDuration(duration);
        flipAnimation.setFillAfter(true);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        /**
         * 淡入 退出动画
         */
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(duration);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(flipAnimation);
        set.addAnimation(alphaAnimation);

        container.startAnimation(set);
    }
}
