package reader.mvp.contract.index.billboard;

import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.index.entity.BillBoardInfo;

import java.util.List;

/**
 * The billboard screens: the billboard page of the boutique tab (View) and the whole list of one
 * board (BillBoardView).
 */
public interface BillBoardContract {

    interface View {
        void responseBillBoardInfo(List<BillBoardInfo> list);

        void responseShowEmpty();
    }

    interface BillBoardView {
        void responseBillBoardAllInfo(List<BillBoardAllInfo> book);

        void responseMoreBillBoardAllInfo(List<BillBoardAllInfo> data);

        void responseNoMore();

        void responseShowEmpty();

        void hideLoading();
    }
}
