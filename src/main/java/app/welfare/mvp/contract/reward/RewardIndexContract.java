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

    interface FragmentView {
        void responseFuliActivity(WelfAreActBean info);

        void responseGoldCoins(String rewardCoin, String moneyCoin);

        void responseWatchVideoRewardsSuccess(int watchAdType, int showType);

        void responseWatchVideoRewardsError(int watchAdType);

        void responseFreeBuyShopInfo(WelfAreActBean.DataBean.FreeBuyShopInfo freeBuyShopInfo);

        void responseSignInRewardInfo(RewardDetailInfo data);

        void responseSignInSuccess(SignInGivingInfo giving);

        void responseSignInError();

        void reload();

        void responseSignInRewardsSuccess(int signInfo, int position, int status, RewardGivingInfo giving);

        void responseSignInRewardsError();

        void responseFreeBuyGoodsInfo(List<FreeBuyInfo> data);

        boolean canScroll();
    }
}
