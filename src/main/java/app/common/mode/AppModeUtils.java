package app.common.mode;

/**
 * The app's run mode. In review mode (a build handed to an app store for review) the mini-game
 * entries stay in the my-center menu; this build never runs in review mode.
 */
public class AppModeUtils {

    public static boolean isReviewMode() {
        return false;
    }
}
