package lib.reader.mvp.contract.topic;

import com.ixneren.reader.index.entity.TopicSquareBean;

import java.util.List;

/** My topics (started by me, or in review) and what TopicUserCenterPresenter answers. */
public interface TopicContract {

    interface TopicView {
        void resultTopicList(List<TopicSquareBean> list);

        void resultMoreTopicList(List<TopicSquareBean> list);

        void resultMoreTopicListFail(String message);

        void resultTopicListFail(String message);

        void noNetBack();
    }
}
