package core.mvp.contract.topic.square;

import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.index.topic.TopicDetailsBean;

import java.util.List;

/** The topic square (banner and the official/user lists) and what TopicSquarePresenter answers. */
public interface TopicSquareContract {

    interface SquareView {
        void noNetBack();

        void restulTopicDetails(TopicDetailsBean bean);

        void resultMoreTopicListFail(String message);

        void resultLoadMore(List<TopicSquareBean> list);

        void errorTopic(String message);

        void resultCommentCount(int count);

        void resultTopicListFail(String message);

        void resultTopicList(List<TopicSquareBean> list);

        void resultMoreTopicList(List<TopicSquareBean> list);

        void resultTopicBannerFail(String message);

        void resultTopicBannerSuccess(String url);
    }
}
