/*
 * Reports a book list item's selection animation to the item's click callback. At the start it
 * calls onAddShelfClick and at the end onBookClick, each with 1 when selected is true and 0
 * otherwise. Nothing happens when the item has no callback, and cancel and repeat are ignored.
 */
package com.ixneren.reader.index.fragment;

import android.animation.Animator;

class MoveAnimatorListener implements Animator.AnimatorListener {
    final NewRecommendFragment.BookListItem item;
    final boolean selected;

    MoveAnimatorListener(NewRecommendFragment.BookListItem item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    /**
     * A cancelled animation still reaches this callback, because Animator calls onAnimationEnd
     * after onAnimationCancel.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (item.itemClick != null) {
            item.itemClick.onBookClick(selected ? 1 : 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (item.itemClick != null) {
            item.itemClick.onAddShelfClick(selected ? 1 : 0);
        }
    }
}
