/*
 * Rebuilds the owning BookStoreFragment's list when the shared book store finishes loading. After
 * the base callback runs and the host activity is confirmed alive, it hides loading, ends a
 * refresh spinner and logs the refresh outcome. It then refills the adapter channel by channel and
 * ends with the fragment's empty-state check.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.reader.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

import lib.reader.store.data.BookStoreDataManager;

/**
 * 数据加载接口实现
 */
class BookStoreDataCallback extends BookStoreDataManager.DataLoadCallback {
    final BookStoreFragment storeFragment;

    BookStoreDataCallback(BookStoreFragment fragment) {
        this.storeFragment = fragment;
    }

    @Override
    public void onStoreLoaded(List<String> channelNames, boolean isRefresh) {
        super.onStoreLoaded(channelNames, isRefresh);
        // Returning here skips every view update, so a result that arrives after the activity is
        // gone or finishing has no effect.
        if (storeFragment.getActivity() == null || storeFragment.getActivity().isFinishing()) {
            return;
        }

        if (storeFragment.getActivity() instanceof com.ixneren.reader.ui.AnalyticsSupportedActivity) {
            ((com.ixneren.reader.ui.AnalyticsSupportedActivity) storeFragment.getActivity()).dismissLoading();
        }

        if (isRefresh && storeFragment.refreshLayout != null) {
            storeFragment.refreshLayout.setRefreshing(false);
        }

        // 数据加载结果埋点
        if (isRefresh) {
            // A null or empty channel list counts as a failed load.
            String eventContent = (channelNames == null || channelNames.isEmpty()) ? "加载失败" : "加载成功";
            EventTracker.getInstance().logEvent("", "2300", "1-1", eventContent);
        }

        storeFragment.adapter.clear();

        if (channelNames != null && !channelNames.isEmpty()) {
            // 将频道名称作为标题添加到数据列表中
            List<Object> dataList = new ArrayList<>();
            // Headers and books are interleaved: channels A and B give A, A's books, B, B's books,
            // so the adapter holds strings and item beans mixed together.
            for (String channelName : channelNames) {
                // 添加频道标题
                dataList.add(channelName);
                // 添加该频道的书籍列表
                List<BookStoreClassificationBean.DataBean.ListBean.ItemBean> books =
                        BookStoreDataManager.getInstance().getChannelItems(channelName);
                dataList.addAll(books);
            }
            storeFragment.adapter.addAll(dataList);
        }
        
        // 检查空状态
        storeFragment.showEmptyState();
    }
}
