/*
 * Calls back into the hosting Activity when a flip animation ends: onAnimationEnd posts a Runnable
 * on the host's flip view, and that Runnable calls the host's onFlipEnd.
 */
package anim.flip;

import android.app.Activity;
import android.view.animation.Animation;

public class FlipAnimationListener implements Animation.AnimationListener {
    int type;
    Activity activity;
    Object target;

    public FlipAnimationListener(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Only types 1 and 4 do anything; the activity must implement the matching FlipHost interface,
     * or the cast throws ClassCastException.
     */
    public void postAction(int type) {
        switch (type) {
            case 1: {
                FlipHost.Host1 host1 = (FlipHost.Host1) activity;
                // Posting puts onFlipEnd on the view's message queue, so it runs later instead of
                // inside the animation callback.
                host1.getFlipView().post(new ActionRunnable());
                break;
            }
            case 4: {
                FlipHost.Host4 host4 = (FlipHost.Host4) activity;
                host4.getFlipView().post(new ActionRunnable());
                break;
            }
        }
    }

    private final class ActionRunnable implements Runnable {

        @Override
        public void run() {
            // Switches on the listener's type field, not on the argument given to postAction.
            switch (type) {
                case 1: {
                    FlipHost.Host1 host1 = (FlipHost.Host1) activity;
                    host1.onFlipEnd();
                    break;
                }
                case 4: {
                    FlipHost.Host4 host4 = (FlipHost.Host4) activity;
                    host4.onFlipEnd();
                    break;
                }

            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        postAction(type);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
