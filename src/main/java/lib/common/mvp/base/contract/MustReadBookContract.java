package lib.common.mvp.base.contract;

import com.ixneren.reader.index.entity.MustReadBoardInfo;

/**
 * The book list of one must-read board (a history board is fetched by its id).
 */
public interface MustReadBookContract {

    interface IView {
        void responseMustReadBookInfo(MustReadBoardInfo data);
    }
}
