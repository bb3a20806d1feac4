/*
 * A ListView that asks an OnLoadMoreListener for more rows when scrolling stops at the last item,
 * showing a footer from footer_layout while the load runs. The loading flag blocks repeat requests
 * until the owner calls finishLoading, which removes the footer again.
 */
package com.ixneren.readerapi.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.reader.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	View footerView;
	ProgressBar progressBar;
	TextView loadingText;
	/**
	 * Despite its name, this holds the total item count reported by the last onScroll.
	 */
	private int lastVisibleItem;
	private boolean loading;
	private OnLoadMoreListener listener;
	Context context;

	public LoadMoreListView(Context context) {
		super(context);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		footerView = LayoutInflater.from(this.context).inflate(R.layout.footer_layout, null, false);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		loadingText = (TextView) footerView.findViewById(R.id.load_more_label);
		setOnScrollListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setOnScrollListener(null);
		// Drops the listener on detach so the list keeps no reference to its owner.
		listener = null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling settles with the final item visible; with a total count of 10,
		// getLastVisiblePosition must be 9.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem - 1 == getLastVisiblePosition()) {
			if (listener != null && listener.canLoadMore() && !loading) {
				loading = true;
				// The footer is added before the callback so the progress shows while the request
				// runs.
				addFooterView(footerView);
				listener.onLoadMore();
			}
		}
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();

		boolean canLoadMore();
	}

	public void setListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	/**
	 * Has to be called after every load, including failed ones; otherwise loading stays true and
	 * no further pages are requested.
	 */
	public void finishLoading() {
		removeFooterView(footerView);
		loading = false;
	}
}
