/*
 * Callbacks a presenter uses to give its view one tag's information list, an empty state, an error
 * message or the end of loading.
 */
package reader.core.mvp.contract.information;

import com.ixneren.reader.index.entity.InformationEnity;

import java.util.List;

/**
 * The information flow of one tag.
 */
public interface InformationFlowContract {

    interface IView {
        void responseInformationInfo(List<InformationEnity.DataBean> bookInformationInfo);

        void responseShowEmpty();

        void errorData(String msg);

        void hideLoading();
    }
}
