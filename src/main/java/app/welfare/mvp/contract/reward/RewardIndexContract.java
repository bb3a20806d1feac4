/*
 * Declares the welfare tab's view callbacks: activities, coin balances, free-buy goods, sign-in
 * and its rewards. The reward-video coin callbacks are split into VideoRewardView so the sign-in
 * screen can share them.
 */
package app.welfare.mvp.contract.reward;

import com.ixneren.welfare.entity.FreeBuyInfo;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.entity.WelfAreActBean;

import java.util.List;

/**
 * The welfare tab and its presenter (RewardIndexPresenter).
 */
public interface RewardIndexContract {

    /** The coins paid after a reward video, told alike to the welfare tab and the sign-in screen. */
    interface VideoRewardView {
        /**
         * Both outcomes carry watchAdType, so one implementation can tell which video entry the
         * result belongs to.
         */
        void responseWatchVideoRewardsSuccess(int watchAdType, int showType);

        void responseWatchVideoRewardsError(int watchAdType);
    }

    /**
     * Inherits the two reward-video callbacks, so this view has the video outcomes as well as its
     * own.
     */
    interface FragmentView extends VideoRewardView {
        void responseFuliActivity(WelfAreActBean info);

        void responseGoldCoins(String rewardCoin, String moneyCoin);

        void responseFreeBuyShopInfo(WelfAreActBean.DataBean.FreeBuyShopInfo freeBuyShopInfo);

        void responseSignInRewardInfo(RewardDetailInfo data);

        void responseSignInSuccess(SignInGivingInfo giving);

        void responseSignInError();

        void reload();

        void responseSignInRewardsSuccess(int signInfo, int position, int status, RewardGivingInfo giving);

        void responseSignInRewardsError();

        void responseFreeBuyGoodsInfo(List<FreeBuyInfo> data);

        /**
         * The only member here that returns a value: the presenter asks the view, rather than
         * telling it.
         */
        boolean canScroll();
    }
}
