package com.ixneren.welfare.mvp.presenter;

import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.JsonElement;

import app.welfare.mvp.contract.reward.RewardIndexContract;

/**
 * What the welfare tab's and the sign-in screen's presenters share: the sign-in requests of a
 * cycle (each presenter tells its own view of the answer) and the coins paid after a reward video.
 */
abstract class WelfarePresenter<V extends RewardIndexContract.VideoRewardView> extends BasePresenter<V> {

    static HttpParams cycle(int cycleNo) {
        HttpParams params = WelfareApi.params();
        params.put("cycleNo", cycleNo);
        return params;
    }

    /** Sign-in state of the cycle. */
    static void requestSignInfo(int cycleNo, WelfareApi.Reply reply) {
        WelfareApi.get("/api/welfare/signInfo", cycle(cycleNo), reply);
    }

    /** Signs in for today. */
    static void requestSignIn(int cycleNo, WelfareApi.Reply reply) {
        WelfareApi.post("/api/welfare/signIn", cycle(cycleNo), reply);
    }

    /** Claims the continuous-sign reward of signInDays days. */
    static void requestSignReward(int cycleNo, int signInDays, WelfareApi.Reply reply) {
        HttpParams params = cycle(cycleNo);
        params.put("signInDays", signInDays);
        WelfareApi.post("/api/welfare/signReward", params, reply);
    }

    /**
     * Coins (or, type 3 on the sign-in screen, the free make-up sign of the day dated id) paid
     * after a reward video. type: 1 sign-in, 2 continuous-sign reward, 3 free make-up sign, 6
     * activity tile; id names the reward, day or tile.
     */
    public void getWatchVideoRewards(int cycleNo, final int type, String id, final int position) {
        HttpParams params = cycle(cycleNo);
        params.put("type", type);
        params.put("id", id);
        WelfareApi.post("/api/welfare/videoReward", params, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    getView().responseWatchVideoRewardsSuccess(type, position);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().responseWatchVideoRewardsError(type);
                }
            }
        });
    }
}
