/*
 * Callbacks through which the gift panel receives the gift list, the contribution ranking, the
 * user's gold coin balance, the result of paying coins for a gift and the barrage entries; the
 * gift list, balance and payment each also have a failure callback.
 */
package reader.mvp.gift.base.contract;

import com.ixneren.reader.index.entity.ContributeRankInfo;
import com.ixneren.reader.index.entity.GiftBarrageInfo;
import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.reader.index.entity.GiftInfo;

import java.util.List;

/** The gift panel and what GiftPresenter reports to it. */
public interface GiftContract {

    interface GiftView {
        void responseGiftInfo(List<GiftInfo> giftList);

        void responseGiftInfoError();

        void responseEmptyGiftInfo();

        void responseContributeRankInfo(ContributeRankInfo contributeRankInfo);

        /**
         * The balance as a whole count of gold coins.
         */
        void responseUserGoldCoinInfo(int goldCoinCount);

        void responseUserGoldCoinError(String message);

        void responsePayGoldCoinSuccess(GiftGivingInfo giftGivingInfo);

        void responsePayGoldCoinError(String message);

        void responseBarrageInfo(List<GiftBarrageInfo> giftBarrageList);
    }
}
