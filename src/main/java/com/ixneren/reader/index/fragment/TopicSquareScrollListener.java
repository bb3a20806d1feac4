/*
 * Watches the list in TopicSquareListFragment for two things. It loads the next page when
 * scrolling stops on the last item. It also fades tvStartPk out when dragging starts and back in
 * once scrolling stops. The load state lives in host fields. The fades use StartPkHideAnimListener
 * and StartPkShowAnimListener, and the visibility checks here read what those listeners set.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.common.libraries.log.LogUtils;

class TopicSquareScrollListener extends RecyclerView.OnScrollListener {
    final TopicSquareListFragment host;

    TopicSquareScrollListener(TopicSquareListFragment fragment) {
        host = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LogUtils.debug("TopicSquareListFragment", "onScrollStateChanged" + " + >>>>>" + newState);
        // Loading more is considered only while the host's canLoadMore flag is set.
        if (host.canLoadMore) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // The last visible position is saved on every state change, even when no load
                // follows.
                host.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: with 20 items, stopping with item 19 visible calls doLoadMore, while a
                // layout manager that is not linear never triggers a load.
                if (null != host.recyclerDelegateAdapter && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        host.mLastVisibleItemPosition == host.recyclerDelegateAdapter.getItemCount() - 1) {
                    if (null != host.mPresenter) {
                        host.doLoadMore();
                    }
                }
            }
        }
        // The button fades out while dragging and back in 200 ms after stopping, only when
        // indexPre is 1.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The hide listener sets GONE as the fade starts, so a second drag during the fade
            // fails this check and starts no new fade.
            if (host.indexPre == 1 && host.tvStartPk.getVisibility() == View.VISIBLE) {
                ViewCompat.animate(host.tvStartPk).alpha(0f).setDuration(200)
                        .setInterpolator(new LinearInterpolator()).setListener(new StartPkHideAnimListener(this)).start();
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (host.indexPre == 1 && host.tvStartPk.getVisibility() == View.GONE) {
                // The fade-in waits 200 ms and then lasts 200 ms, so the button is fully opaque
                // 400 ms after scrolling stops.
                ViewCompat.animate(host.tvStartPk).alpha(1f).setDuration(200).setStartDelay(200)
                        .setListener(new StartPkShowAnimListener(this))
                        .setInterpolator(new LinearInterpolator()).start();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
