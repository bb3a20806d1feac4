package lib.reader.store.data;

import com.google.gson.reflect.TypeToken;
import com.ixneren.mvp.presenter.StoreApi;
import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.reader.index.entity.BookStoreListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The store: its channels with their category tiles, and the book lists of the store: a category's books (filtered by sub-category, status and word
 * count, sorted, paged) and a board's books (filtered by word range). Results go to every
 * registered callback.
 */
public final class BookStoreDataManager {

    /** Receives the store's results; a callback overrides what it needs. */
    public abstract static class DataLoadCallback {
        /** A book list page: bean is null when it failed; more is true for a page after the first; key is the list's flid. */
        public void onDataLoaded(BookStoreListBean bean, boolean more, int key, boolean isNet) {
        }

        /** The store's channels arrived (names in order; empty when they could not be loaded). */
        public void onStoreLoaded(List<String> channelNames, boolean isRefresh) {
        }

        /** The store's channel data arrived (the book list requests here do not send it). */
        public void onDataLoaded() {
        }

        public void onNetworkError() {
        }

        public void onRequestFinish() {
        }

        public void onDataCacheLoaded() {
        }
    }

    private static final int PAGE_SIZE = 20;
    private static BookStoreDataManager instance;

    private final List<DataLoadCallback> callbacks = new ArrayList<>();
    private List<BookStoreClassificationBean.DataBean> channels;

    public static synchronized BookStoreDataManager getInstance() {
        if (instance == null) {
            instance = new BookStoreDataManager();
        }
        return instance;
    }

    public void addCallback(DataLoadCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(DataLoadCallback callback) {
        callbacks.remove(callback);
    }

    /** The store's channels: the ones loaded before unless fromNet, else loaded from the server. */
    public void loadData(boolean fromNet) {
        if (!fromNet && channels != null) {
            notifyStore(false);
        } else {
            loadBookStore(false);
        }
    }

    /** Loads the store's channels from the server; isRefresh is passed on to the callbacks. */
    public void loadBookStore(final boolean isRefresh) {
        StoreApi.get("/api/store/classification", new TypeToken<List<BookStoreClassificationBean.DataBean>>() {
        }.getType(), new StoreApi.Result<List<BookStoreClassificationBean.DataBean>>() {
            @Override
            public void onResult(List<BookStoreClassificationBean.DataBean> data) {
                if (data != null) {
                    channels = data;
                }
                notifyStore(isRefresh);
            }
        });
    }

    private void notifyStore(boolean isRefresh) {
        List<String> names = new ArrayList<>();
        if (channels != null) {
            for (BookStoreClassificationBean.DataBean channel : channels) {
                names.add(channel.getName());
            }
        }
        for (DataLoadCallback callback : new ArrayList<>(callbacks)) {
            callback.onStoreLoaded(names, isRefresh);
        }
    }

    /** The category tiles of the channel named channelName, in order; empty when unknown. */
    public List<BookStoreClassificationBean.DataBean.ListBean.ItemBean> getChannelItems(String channelName) {
        List<BookStoreClassificationBean.DataBean.ListBean.ItemBean> items = new ArrayList<>();
        if (channels == null) {
            return items;
        }
        for (BookStoreClassificationBean.DataBean channel : channels) {
            if (channel.getName() != null && channel.getName().equals(channelName) && channel.getList() != null) {
                for (BookStoreClassificationBean.DataBean.ListBean group : channel.getList()) {
                    if (group.getItem() != null) {
                        items.addAll(group.getItem());
                    }
                }
            }
        }
        return items;
    }

    /** Page page (from 1) of category flid. */
    public void requestCategoryBooks(int flid, int thirdCateId, int sortType, int bookStatus, int page, boolean fromNet,
                                     int wordCountType) {
        load("/api/store/category/books", flid, page, "flid", flid, "thirdCateId", thirdCateId, "sort", sortType,
                "status", bookStatus, "page", page, "pageSize", PAGE_SIZE, "wordCountType", wordCountType);
    }

    /** Page page (from 1) of board flid of channel channelId, books of minWords..maxWords words. */
    public void requestChannelBooks(int flid, int thirdCateId, String channelId, int minWords, int maxWords, int sortType,
                                    int bookStatus, int page, boolean fromNet) {
        load("/api/store/channel/books", flid, page, "flid", flid, "thirdCateId", thirdCateId, "pindaoId", channelId,
                "minWords", minWords, "maxWords", maxWords, "sort", sortType, "status", bookStatus, "page", page,
                "pageSize", PAGE_SIZE);
    }

    private void load(String path, final int flid, final int page, Object... params) {
        StoreApi.get(path, BookStoreListBean.class, new StoreApi.Result<BookStoreListBean>() {
            @Override
            public void onResult(BookStoreListBean bean) {
                for (DataLoadCallback callback : new ArrayList<>(callbacks)) {
                    if (bean == null) {
                        callback.onNetworkError();
                    }
                    callback.onDataLoaded(bean, page > 1, flid, true);
                    callback.onRequestFinish();
                }
            }
        }, params);
    }
}
