package core.mvp.app.contract.topic;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.index.topic.TopicDetailsBean;

/** The topic page and what TopicPresenter answers. */
public interface TopicContract {

    interface TopicView {
        void restulTopicDetails(TopicDetailsBean bean);

        void resultCommentCount(int count);

        void resultComments(CommentItem item);

        void resultLoadMore(CommentItem item);

        void hideLoading();

        void emptyData();

        void NetWorkError();

        void noNetBack();

        void errorData(String message);

        /** The topic itself could not be loaded. */
        void errorTopic(String message);
    }
}
