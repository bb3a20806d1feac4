package lib.common.mvp.base.contract;

import com.ixneren.reader.index.entity.MustReadBoardInfo;

/**
 * The must-read board of one side (1 boy, 2 girl).
 */
public interface MustReadBoardContract {

    interface IView {
        void responseMustReadBoardInfo(MustReadBoardInfo data);
    }
}
