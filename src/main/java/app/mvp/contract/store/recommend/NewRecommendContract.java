package app.mvp.contract.store.recommend;

import com.ixneren.reader.index.entity.BoardBookInfo;

import java.util.List;

/**
 * The recommend feed of the boutique tab.
 */
public interface NewRecommendContract {

    interface RecommendView {
        /** isRefresh: the list starts again with data (page 1); otherwise data is the next page. */
        void resultInitData(boolean isRefresh, List<BoardBookInfo> data, boolean showReadTime, boolean isLogin);

        void resultMoreData(List<BoardBookInfo> data);

        void errorData(String message);
    }
}
