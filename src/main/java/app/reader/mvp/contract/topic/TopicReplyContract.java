package app.reader.mvp.contract.topic;

import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.search.SearchNoResultRecommendInfo;
import com.ixneren.reader.search.SearchTagInfo;

import java.util.List;

/** Writing a post under a topic and searching books to attach, answered by TopicReplyPresenter. */
public interface TopicReplyContract {

    interface TopicReplyView {
        /** The post was answered: code 0 stored (id of the new post), 1001 refused with msg. */
        void resultPostSuccess(int code, String msg, long id, int logId);

        void resultPostFail(String msg);

        void resultSearch(boolean hasData, String keyword, int fromIndex, int totalRecord, int totalPage,
                          List<SearchBookItem> data, SearchTagInfo tagInfo, SearchNoResultRecommendInfo noResultInfo);

        void hideLoading();

        void emptyData();

        void NetWorkError();

        void errorData(String message);
    }
}
