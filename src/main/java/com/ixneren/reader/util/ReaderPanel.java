package com.ixneren.reader.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * The reader's two bars (title bar on top, tool bar at the bottom) over the text: a tap on the
 * text shows them, fading in, or hides them, fading out.
 */
public class ReaderPanel {

    /** What a refresh of the page redoes (the reader: back to the top of the text). */
    public interface Refresher {
        void refresh();
    }

    final Activity activity;
    final View titleBar;
    final View bottomBar;
    Refresher refresher;
    private boolean shown = true;

    public ReaderPanel(Activity activity, View titleBar, View bottomBar) {
        this.activity = activity;
        this.titleBar = titleBar;
        this.bottomBar = bottomBar;
    }

    public void setRefresher(Refresher refresher) {
        this.refresher = refresher;
    }

    public boolean isShown() {
        return shown;
    }

    /** Shows the bars when hidden, hides them when shown. */
    public void toggle() {
        if (shown) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        shown = true;
        titleBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        titleBar.post(new FadeInRunnable(this));
    }

    public void hide() {
        shown = false;
        fadeTo(titleBar, 1.0F, 0.0F, 300);
        fadeTo(bottomBar, 1.0F, 0.0F, 300);
    }

    /** Puts the bars back into their state at once, once the page has been laid out again. */
    public void postRefresh() {
        titleBar.post(new PanelRefreshRunnable(this));
    }

    void refresh() {
        int visibility = shown ? View.VISIBLE : View.GONE;
        titleBar.clearAnimation();
        bottomBar.clearAnimation();
        titleBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
    }

    /** Fades the view from one alpha to another; a fade to 0 hides it at the end. */
    void fadeTo(View view, float from, float to, int duration) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(new HideOnFadeOutListener(this, to, view));
        view.startAnimation(animation);
    }
}
