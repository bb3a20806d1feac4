package core.mvp.contract.topic.square;

import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.index.topic.TopicDetailsBean;

import java.util.List;

import lib.reader.mvp.contract.topic.TopicContract;

/**
 * The topic square (banner and the official/user lists) and what TopicSquarePresenter answers;
 * its lists are answered as my topics are (TopicContract.TopicView).
 */
public interface TopicSquareContract {

    interface SquareView extends TopicContract.TopicView {
        void restulTopicDetails(TopicDetailsBean bean);

        void resultLoadMore(List<TopicSquareBean> list);

        void errorTopic(String message);

        void resultCommentCount(int count);

        void resultTopicBannerFail(String message);

        void resultTopicBannerSuccess(String url);
    }
}
