/*
 * Scroll listener that acts each time the list comes to rest. It decides whether the fragment's
 * bottom layout is shown and may hide the activity's continue-reading pop-up. The offsets live in
 * this listener, while the scroll count and the first-deep-scroll flag live on the fragment.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;

class NewCompetitiveScrollListener extends RecyclerView.OnScrollListener {
    final NewCompetitiveFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.fragment.isLisenening = ((FrameActivity) this.fragment.getActivity()).isListeningBook();
        // State 0 is RecyclerView's idle state. The bottom-layout logic is skipped while a book is
        // being listened to, after the user has closed the layout, or before dataBean is loaded.
        if (!this.fragment.isLisenening && newState == 0 && !this.fragment.isMaualClose && this.fragment.dataBean != null) {
            this.currentOffset = recyclerView.computeVerticalScrollOffset();
            // The first stop deeper than a fifth of getScreenSize().second sets isFirstScoll. For
            // example, with 1920 the offset must exceed 384.
            if (!this.fragment.isFirstScoll && this.currentOffset > ((Integer) NetworkUtils.getScreenSize().second).intValue() / 5) {
                this.fragment.isFirstScoll = true;
                NewCompetitiveFragment competitiveFragment = this.fragment;
                competitiveFragment.mScollCount = competitiveFragment.mScollCount + 1;
            }
            // maxOffset starts at 0, so the first deep stop adds two to mScollCount. Later stops
            // add one only when they go deeper than every earlier stop.
            if (this.fragment.isFirstScoll && this.maxOffset < this.currentOffset) {
                LogUtils.debug("NewCompetitiveFragment", new Object[]{this.fragment.mScollCount + "" + this.currentOffset});
                NewCompetitiveFragment competitiveFragment2 = this.fragment;
                competitiveFragment2.mScollCount = competitiveFragment2.mScollCount + 1;
                this.maxOffset = this.currentOffset;
            }
            // The layout is hidden before the first deep scroll and once mScollCount reaches 4.
            // Otherwise it is shown, with its bottom margin taken from the activity.
            if (!this.fragment.isFirstScoll || this.fragment.mScollCount >= 4) {
                if (this.fragment.bottomLayout.getVisibility() != 8) {
                    this.fragment.hideBottom(this.fragment.bottomLayout);
                }
            } else if (this.fragment.bottomLayout.getVisibility() != 0) {
                this.fragment.showBottom(this.fragment.bottomLayout);
                ((RelativeLayout.LayoutParams) this.fragment.bottomLayout.getLayoutParams()).bottomMargin = ((FrameActivity) this.fragment.getActivity()).getBottomMargin();
                this.fragment.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        if (newState == 0) {
            this.topOffset = recyclerView.computeVerticalScrollOffset();
            // Any idle stop more than 5 dp from the top hides the continue-reading pop-up,
            // whatever the bottom-layout conditions.
            if (this.topOffset > NetworkUtils.dpToPx(5)) {
                ((FrameActivity) this.fragment.getActivity()).setHideContinueReadPop();
            }
        }
    }
    private int maxOffset;
    private int topOffset;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
    private int currentOffset;
    NewCompetitiveScrollListener(NewCompetitiveFragment newCompetitiveFragment) {
        this.fragment = newCompetitiveFragment;
    }
}
