/*
 * Gives every day of the sign-in calendar the same inset on all four sides.
 */
package com.ixneren.welfare.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the sign-in calendar: a few dp around each day.
 */
public class SignInItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SignInItemDecoration(Context context) {
        // 3dp turned into pixels with the screen density and cut toward zero; at density 2.75 that
        // is 8.25, so 8px.
        space = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
