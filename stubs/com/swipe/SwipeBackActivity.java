// Stands in for the swipe-back library (copied under this package): an activity whose content can
// be dragged to the right from the left edge to close it.
package com.swipe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.attachToActivity(this);
        swipeBackLayout.setEnableGesture(isCanSwipeBack());
    }

    /** Whether the edge swipe closes this screen; screens that must not close that way say false. */
    protected boolean isCanSwipeBack() {
        return true;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
