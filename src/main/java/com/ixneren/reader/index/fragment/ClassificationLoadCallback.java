/*
 * Fills a BookStoreClassficationFragment with only its own channel's books once the shared book
 * store finishes loading. After the base callback and a check that the host activity is alive, it
 * hides loading, ends a refresh spinner and logs the refresh outcome. It then replaces the adapter
 * contents and runs the fragment's empty-state check.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.reader.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

import lib.reader.store.data.BookStoreDataManager;

/**
 * 数据加载回调接口实现
 */
class ClassificationLoadCallback extends BookStoreDataManager.DataLoadCallback {
    final BookStoreClassficationFragment classificationFragment;

    ClassificationLoadCallback(BookStoreClassficationFragment fragment) {
        this.classificationFragment = fragment;
    }

    @Override
    public void onStoreLoaded(List<String> homePageL, boolean isRefresh) {
        super.onStoreLoaded(homePageL, isRefresh);
        if (classificationFragment.getActivity() == null || classificationFragment.getActivity().isFinishing()) {
            return;
        }

        classificationFragment.dismissLoading();

        if (isRefresh && classificationFragment.refreshLayout != null) {
            classificationFragment.refreshLayout.setRefreshing(false);
        }

        if (isRefresh) {
            String eventContent = (homePageL == null || homePageL.isEmpty()) ? "加载失败" : "加载成功";
            EventTracker.getInstance().logEvent("", "2300", "1-1", eventContent);
        }

        // Clearing before the null check means a failed load leaves the adapter empty instead of
        // holding the previous items.
        classificationFragment.adapter.clear();

        if (homePageL != null && !homePageL.isEmpty()) {
            List<Object> items = new ArrayList<>();
            for (String channelName : homePageL) {
                // Only the channel equal to the fragment's channel field is copied, and no header
                // string is added, so the adapter holds item beans alone; a null or empty item
                // list adds nothing.
                if (channelName.equals(classificationFragment.channel)) {
                    List<BookStoreClassificationBean.DataBean.ListBean.ItemBean> channelItems =
                            BookStoreDataManager.getInstance().getChannelItems(channelName);
                    if (channelItems != null && channelItems.size() > 0) {
                        items.addAll(channelItems);
                    }
                }
            }
            classificationFragment.adapter.addAll(items);
        }

        // 确保在数据加载完成后调用空状态检查
        classificationFragment.checkEmptyState();
    }
}
