/*
 * Builds the five stars once as TextViews holding star characters, so a rating is shown by
 * swapping text rather than images. clickable starts false, so taps do nothing until
 * setmClickable(true). setStar is shared by the tap handler and by callers that show a stored
 * rating.
 */
package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars in a row; when clickable, tapping star N (1..5) lights stars 1..N and reports N with
 * the bound object to the OnRatingListener.
 */
public class RatingBarView extends LinearLayout {

    public interface OnRatingListener {
        void onRatingSubmit(Object bindObject, int ratingValue);
    }

    private static final int STARS = 5;
    private boolean clickable;
    private Object bindObject;
    private OnRatingListener listener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("☆");
            star.setTextSize(22);
            // Captured separately for each star, so the star at index 2 reports value 3.
            final int value = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored taps neither change the stars nor reach the listener.
                    if (!clickable) {
                        return;
                    }
                    // The stars are lit before the listener runs, so the view already shows the
                    // value being reported.
                    setStar(value);
                    if (listener != null) {
                        listener.onRatingSubmit(bindObject, value);
                    }
                }
            });
            addView(star);
        }
    }

    /** Lights the first count stars. */
    public void setStar(int count) {
        // Walks every child and compares its 0-based index with count. For example, setStar(3)
        // fills indices 0 to 2 and empties 3 and 4; a count of 0 or less empties all of them, and
        // 5 or more fills all of them.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < count ? "★" : "☆");
        }
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setBindObject(Object bindObject) {
        this.bindObject = bindObject;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }
}
