package anim.flip;

import android.view.View;

/**
 * Screens that play the flip animation: the view it is posted on, and what they do when it ends.
 * The number is the type given to FlipAnimator.
 */
public interface FlipHost {

    interface Host1 {
        View getFlipView();

        void onFlipEnd();
    }

    interface Host4 {
        View getFlipView();

        void onFlipEnd();
    }
}
