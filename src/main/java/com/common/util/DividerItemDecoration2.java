/*
 * Adds solid dividers to a RecyclerView. getItemOffsets reserves a divider's thickness beside each
 * item, and onDraw paints rectangles into exactly that space, both using the same rules for first
 * and last items. The direction is worked out on each call from the current layout manager, so
 * switching managers takes effect on the next layout.
 */
package com.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid dividers of the given thickness and colour between the items of a list, optionally also
 * before the first and after the last item. They run across the list's scrolling direction (that
 * of its LinearLayoutManager; otherwise orientation, a LinearLayoutManager constant).
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * The fallback direction, used only when the layout manager is not a LinearLayoutManager.
     */
    private final int orientation;
    private final int size;
    private final boolean showFirst;
    private final boolean showLast;
    private final Paint paint = new Paint();

    public DividerItemDecoration2(Context context, int orientation, int size, int color) {
        this(context, orientation, size, color, false, false);
    }

    public DividerItemDecoration2(Context context, int orientation, int size, int color, boolean showFirst, boolean showLast) {
        this.orientation = orientation;
        this.size = size;
        this.showFirst = showFirst;
        this.showLast = showLast;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // The actual LinearLayoutManager's orientation takes precedence over the constructor's
        // value.
        int o = lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).getOrientation() : orientation;
        return o == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A leading divider appears only before adapter position 0, and only when showFirst is
        // set.
        int before = position == 0 && showFirst ? size : 0;
        // Every item except the last gets a trailing divider; the last gets one only when showLast
        // is set. For example, with 5 items, positions 0 to 3 always have one and position 4 only
        // with showLast.
        int after = position < count - 1 || showLast ? size : 0;
        // Vertical lists offset the top and bottom; horizontal lists offset the left and right.
        if (vertical(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = vertical(parent);
        int count = state.getItemCount();
        // Only attached children are drawn, so only dividers of visible items are painted each
        // frame.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            boolean first = position == 0 && showFirst;
            boolean after = position < count - 1 || showLast;
            if (vertical) {
                if (first) {
                    // Fills the band reserved above the first item, from top - size to top, across
                    // the child's width.
                    c.drawRect(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop(), paint);
                }
                if (after) {
                    // Fills the band reserved under the item, matching the bottom offset from
                    // getItemOffsets.
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                }
            } else {
                if (first) {
                    // In horizontal lists the leading band sits to the left of the first item.
                    c.drawRect(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom(), paint);
                }
                if (after) {
                    // The trailing band sits to the right of the item, matching the right offset.
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
                }
            }
        }
    }
}
