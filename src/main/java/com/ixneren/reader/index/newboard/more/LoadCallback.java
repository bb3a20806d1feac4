/*
 * Receives the board-books request for one page; success is delegated to handleResponse with the
 * page captured when the request was made. On error it stops both loading indicators and shows the
 * empty view only when no books are loaded. If a wrapper exists, it also sets the load-more footer
 * to state 3.
 */
package com.ixneren.reader.index.newboard.more;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.EmptyView;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class LoadCallback extends StringCallback {
  final BoardMoreActivity activity;
  final int page;

  LoadCallback(BoardMoreActivity activity, int page) {
    this.activity = activity;
    this.page = page;
  }

  @Override
  public void onError(Response<String> response) {
    activity.dismissLoading();
    activity.refreshLayout.setRefreshing(false);
    if (activity.books == null || activity.books.size() == 0) {
      activity.emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, activity.getString(R.string.no_search_result), "点击重试");
    }
    if (activity.loadMoreWrapper != null) {
      activity.loadMoreWrapper.setLoadState(3);
    }
  }

  @Override
  public void onSuccess(Response<String> response) {
    activity.handleResponse(response, page);
  }
}
