package app.module.topic.mvp.contract;

import com.ixneren.reader.index.entity.TopicPlazaInfo;

/** The topic plaza (head lines and labels) and what TopicPlazaPresenter answers. */
public interface TopicPlazaContract {

    interface View {
        void responseTopicPlazaInfo(TopicPlazaInfo info);

        void responseTopicPlazaInfoError(String error);
    }
}
