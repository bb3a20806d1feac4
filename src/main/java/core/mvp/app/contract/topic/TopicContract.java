package core.mvp.app.contract.topic;

import com.ixneren.reader.index.topic.TopicDetailsBean;

import lib.mvp.comment.contract.view.CommentContract;

/** The topic page and what TopicPresenter answers. */
public interface TopicContract {

    interface TopicView extends CommentContract.CommentListView {
        void restulTopicDetails(TopicDetailsBean bean);

        void resultCommentCount(int count);

        void emptyData();

        void noNetBack();

        /** The topic itself could not be loaded. */
        void errorTopic(String message);
    }
}
