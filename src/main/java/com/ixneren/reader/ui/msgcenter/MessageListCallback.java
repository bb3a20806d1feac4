/*
 * Handles one reply of the message-list request and writes the fragment's shared state: messages,
 * hasMore, adapter and the empty view. pageIndex decides whether the list is replaced or extended.
 * onFinish stops the pull-to-refresh spinner and the loading dialog.
 */
package com.ixneren.reader.ui.msgcenter;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.reader.ui.adapter.MessageCenterAdapter;
import com.ixneren.reader.ui.view.EmptyView;

import java.util.List;

/**
 * One page of messages: {"code":0,"data":[MessageBean...]}. The first page replaces the list,
 * later pages are added to it; a page shorter than the page size ends the paging. No messages at
 * all shows the empty view.
 */
class MessageListCallback extends JsonCallback<MessageListCallback.Page> {

    static class Page {
        int code;
        List<MessageBean> data;
    }

    final MessageCenterFragment fragment;
    /**
     * The page this request asked for; 1 means the shown list is replaced.
     */
    final int pageIndex;

    MessageListCallback(MessageCenterFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Response<Page> response) {
        Page page = response.body();
        // A detached fragment (no activity), an empty body or a nonzero code changes nothing.
        if (fragment.getActivity() == null || page == null || page.code != 0) {
            return;
        }
        if (pageIndex == 1) {
            fragment.messages.clear();
        }
        if (page.data != null) {
            fragment.messages.addAll(page.data);
        }
        // With pageSize 20, a page of 20 keeps hasMore true, while 13 messages or a null data
        // field end paging.
        fragment.hasMore = page.data != null && page.data.size() >= fragment.pageSize;
        // The first successful reply creates the adapter over the shared messages list; later
        // replies hand that same list again and refresh it.
        if (fragment.adapter == null) {
            fragment.adapter = new MessageCenterAdapter(fragment.messages, fragment.getActivity());
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.addMesasge(fragment.messages);
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.messages.isEmpty()) {
            fragment.emptyView.show(EmptyView.EmptyViewType.NO_DATA);
        } else {
            fragment.emptyView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onError(Response<Page> response) {
        // A network error shows the error view only when nothing is listed; messages already shown
        // stay.
        if (fragment.getActivity() != null && fragment.messages.isEmpty()) {
            fragment.emptyView.show(EmptyView.EmptyViewType.NET_ERR);
        }
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.dismissLoading();
        }
    }
}
