package lib.reader.store.data;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ixneren.mvp.presenter.StoreApi;
import com.ixneren.reader.index.fragment.BookListKinds;
import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.reader.index.entity.BookStoreListBean;

import java.util.ArrayList;
import java.util.List;

import kit.data.book.store.loader.ChannelLoadCallback;

/**
 * The store: its channels with their category tiles, and the book lists of the store: a category's books (filtered by sub-category, status and word
 * count, sorted, paged) and a board's books (filtered by word range). Results go to every
 * registered callback; a book list page only to the lists of its kind (category or channel).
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

        /** Data arrived (none of the requests here send it). */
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
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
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
            notifyCached();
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
                notifyStore(isRefresh, data != null);
            }
        });
    }

    /** The channels with their category tiles for the classification pages: the ones loaded before unless isRefresh. */
    public void requestClassifyData(boolean isRefresh) {
        if (!isRefresh && channels != null) {
            notifyCached();
        } else {
            loadBookStore(isRefresh);
        }
    }

    /** The channels loaded before, told on the main looper's next turn as a server reply would be. */
    private void notifyCached() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyStore(false, true);
            }
        });
    }

    /**
     * Tells every callback the channel names (and a ChannelLoadCallback whether they loaded), then
     * onNetworkError() when they could not be loaded, then onRequestFinish().
     */
    private void notifyStore(boolean isRefresh, boolean ok) {
        List<String> names = new ArrayList<>();
        if (channels != null) {
            for (BookStoreClassificationBean.DataBean channel : channels) {
                names.add(channel.getName());
            }
        }
        for (DataLoadCallback callback : new ArrayList<>(callbacks)) {
            callback.onStoreLoaded(names, isRefresh);
            if (callback instanceof ChannelLoadCallback) {
                ((ChannelLoadCallback) callback).onChannelsLoaded(names, ok);
            }
            if (!ok) {
                callback.onNetworkError();
            }
            callback.onRequestFinish();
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

    private void load(final String path, final int flid, final int page, Object... params) {
        StoreApi.get(path, BookStoreListBean.class, new StoreApi.Result<BookStoreListBean>() {
            @Override
            public void onResult(BookStoreListBean bean) {
                for (DataLoadCallback callback : new ArrayList<>(callbacks)) {
                    if (!BookListKinds.takes(callback, path.equals("/api/store/category/books"))) {
                        continue;
                    }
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
