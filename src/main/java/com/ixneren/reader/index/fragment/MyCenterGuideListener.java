/*
 * One-shot layout listener. At the first global layout it removes itself from the decor view's
 * tree observer, then shows the guide on the fragment's read-book view once that view has been
 * laid out.
 */
package com.ixneren.reader.index.fragment;

import android.view.ViewTreeObserver;

class MyCenterGuideListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyCenterFragment fragment;

    MyCenterGuideListener(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.showGuideView(fragment.cslReadBook);
    }
}
