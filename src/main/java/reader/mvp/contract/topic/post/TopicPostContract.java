package reader.mvp.contract.topic.post;

import com.ixneren.reader.index.entity.TopicPostBean;

/** Starting a new PK topic and what TopicUserPostPresenter answers. */
public interface TopicPostContract {

    interface PostView {
        void resultPostSuccess(String msg, TopicPostBean bean);

        void resultPostFail(String msg);

        void errorData(String message);

        void hideLoading();
    }
}
