package reader.core.data.rank;

import com.google.gson.reflect.TypeToken;
import com.ixneren.mvp.presenter.StoreApi;
import com.ixneren.reader.index.entity.BookRankingsClassificationBean;
import com.ixneren.reader.index.entity.BookRankingsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rankings of the book stacks: the ranking menu (channels, each with its rankings) and the
 * pages of one ranking's books. Results go to every registered listener.
 */
public final class BookRankingsManager {

    /** Receives the results; a listener overrides what it needs. */
    public abstract static class BookRankingsListener {
        /** The channel names of the ranking menu; ok is false when it could not be loaded. */
        public void onTabsLoaded(List<String> tabs, boolean ok) {
        }

        /** One page of ranking bdId for request requestIndex; list is null when it failed. */
        public void onRankingsLoaded(int requestIndex, List<BookRankingsListBean.DataBean.DataListBean> list,
                                     boolean isRefresh, boolean isLoadMore, long bdId, boolean fromNetwork) {
        }
    }

    private static final int PAGE_SIZE = 20;
    private static BookRankingsManager instance;

    private final List<BookRankingsListener> listeners = new ArrayList<>();
    private List<BookRankingsClassificationBean.DataBean> menu;

    public static synchronized BookRankingsManager getInstance() {
        if (instance == null) {
            instance = new BookRankingsManager();
        }
        return instance;
    }

    public void addListener(BookRankingsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BookRankingsListener listener) {
        listeners.remove(listener);
    }

    /** Loads the ranking menu (again when fromNet, or when none is loaded yet) and reports its channel names. */
    public void requestData(boolean fromNet) {
        if (!fromNet && menu != null) {
            notifyTabs(true);
            return;
        }
        StoreApi.get("/api/store/rankings/menu", new TypeToken<List<BookRankingsClassificationBean.DataBean>>() {
        }.getType(), new StoreApi.Result<List<BookRankingsClassificationBean.DataBean>>() {
            @Override
            public void onResult(List<BookRankingsClassificationBean.DataBean> data) {
                if (data != null) {
                    menu = data;
                }
                notifyTabs(data != null);
            }
        });
    }

    private void notifyTabs(boolean ok) {
        List<String> tabs = new ArrayList<>();
        if (menu != null) {
            for (BookRankingsClassificationBean.DataBean channel : menu) {
                tabs.add(channel.getName());
            }
        }
        for (BookRankingsListener listener : new ArrayList<>(listeners)) {
            listener.onTabsLoaded(tabs, ok);
        }
    }

    /** The rankings (ItemBean) of the channel named tagName, in menu order; empty when unknown. */
    public List<Object> getTagItems(String tagName) {
        List<Object> items = new ArrayList<>();
        if (menu == null) {
            return items;
        }
        for (BookRankingsClassificationBean.DataBean channel : menu) {
            if (channel.getName() != null && channel.getName().equals(tagName) && channel.getList() != null) {
                for (BookRankingsClassificationBean.DataBean.ListBean group : channel.getList()) {
                    if (group.getItem() != null) {
                        items.addAll(group.getItem());
                    }
                }
            }
        }
        return items;
    }

    /** Loads page page (from 1) of ranking bdId; page 1 starts the list again, a later page is added to it. */
    public void loadBookRankings(final boolean isRefresh, final long bdId, String bdName, final int requestIndex,
                                 final int page, final boolean fromNetwork) {
        StoreApi.get("/api/store/rankings/books", BookRankingsListBean.DataBean.class,
                new StoreApi.Result<BookRankingsListBean.DataBean>() {
                    @Override
                    public void onResult(BookRankingsListBean.DataBean data) {
                        List<BookRankingsListBean.DataBean.DataListBean> list = data == null ? null : data.getDataList();
                        for (BookRankingsListener listener : new ArrayList<>(listeners)) {
                            listener.onRankingsLoaded(requestIndex, list, isRefresh, page > 1, bdId, fromNetwork);
                        }
                    }
                }, "bdId", bdId, "bdName", bdName, "page", page, "pageSize", PAGE_SIZE);
    }
}
