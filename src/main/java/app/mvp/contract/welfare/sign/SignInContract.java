/*
 * Declares the callbacks that the sign-in detail screen gets from its presenter: the sign-in
 * cycle, reward details, claiming rewards, retroactive sign-in, signing in and the reminder
 * switch. SignInView extends the welfare tab's VideoRewardView, so both screens get reward-video
 * coin results through the same two methods.
 */
package app.mvp.contract.welfare.sign;

import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.SignInCycleInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.entity.SignInRetroactiveInfo;
import com.ixneren.welfare.entity.SignInTipInfo;

import app.welfare.mvp.contract.reward.RewardIndexContract;

/**
 * The sign-in detail screen and its presenter (SignInPresenter).
 */
public interface SignInContract {

    /**
     * Besides the methods below, an implementer must also provide responseWatchVideoRewardsSuccess
     * and responseWatchVideoRewardsError, inherited from RewardIndexContract.VideoRewardView.
     */
    interface SignInView extends RewardIndexContract.VideoRewardView {
        void hideLoading();

        void NetWorkError();

        void emptyData();

        void errorData(String errorStr);

        void responseSignCycleInfo(SignInCycleInfo info);

        void responseSignInRewardInfo(RewardDetailInfo info);

        void responseSignInRewardsError();

        /**
         * Each request has a success and an error callback; the error callbacks carry no detail.
         */
        void responseSignInRewardsSuccess(int position, int rewardPosition, int dayIndex, RewardGivingInfo info);

        void responseSignInRetroactiveInfo(SignInRetroactiveInfo info);

        void responseSignInRetroactiveInfoError();

        void responseSignInRetroactiveSuccess(int position);

        void responseSignInRetroactiveError();

        void responseSignInSuccess(SignInGivingInfo data, int position);

        void responseSignInError();

        /**
         * The reminder status and the result of switching it (isOpen is the new state) arrive
         * through separate callbacks.
         */
        void responseNotificationInfo(SignInTipInfo info);

        void responseNotificationSettingSuccess(boolean isOpen);

        void responseNotificationSettingError();
    }
}
