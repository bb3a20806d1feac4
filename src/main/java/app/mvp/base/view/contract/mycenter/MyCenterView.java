package app.mvp.base.view.contract.mycenter;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.reader.index.entity.SliderBean;

import java.util.List;
import java.util.Observer;

/**
 * The my-center page as its presenter sees it. It also observes the night-mode setting.
 */
public interface MyCenterView extends Observer {

    /** The newest messages of the user (at most two are shown). */
    void resultExtractConis(List<MessageBean> list);

    /** The number of books the user has read. */
    void resultReadBookSun(int count);

    void resultSliderBarData(SliderBean sliderBean);

    /** Topic counts: published, waiting for changes, in review. */
    void resultTopic(int published, int toModify, int inReview);

    /** A user-data request has ended (either way). */
    void finishRequest();

    /** The page has become visible. */
    void showFragment();
}
