/*
 * Talks to the welfare server for the welfare tab and hands each answer to the fragment view.
 * Requests go through WelfareApi or the inherited request helpers with a Reply whose onData
 * receives the JSON data element; results are parsed with the shared WelfareApi.GSON and passed on
 * only while a view is attached. Sign-in info, sign-in and reward claims report failures to the
 * view, while the coin, activity and free-buy requests drop them silently.
 */
package com.ixneren.welfare.mvp.presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixneren.welfare.entity.FreeBuyInfo;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.entity.WelfAreActBean;

import java.util.List;

import app.welfare.mvp.contract.reward.RewardIndexContract;

/**
 * Server side of the welfare tab: coin balance, sign-in state and sign-in, continuous-sign reward
 * claims, the activity grid and the coins paid after a reward video.
 */
public class RewardIndexPresenter extends WelfarePresenter<RewardIndexContract.FragmentView> {

    /** Coin balance and its money value. */
    public void getGoldConis() {
        // The data object must carry totalCoin and aboutRmb, since JsonObject.get returns null for
        // a missing member.
        WelfareApi.get("/api/coin", WelfareApi.params(), new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                // Data that is null or not an object, such as an array, is ignored.
                if (getView() != null && data != null && data.isJsonObject()) {
                    JsonObject coins = data.getAsJsonObject();
                    getView().responseGoldCoins(coins.get("totalCoin").getAsString(), coins.get("aboutRmb").getAsString());
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /** Sign-in state of the cycle; answered (null on failure) so the tab can drop its loading. */
    public void getSignInRewardInfo(int cycleNo) {
        requestSignInfo(cycleNo, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    // Gson returns null for a null or JSON-null element, so the view can get null
                    // here on success too.
                    getView().responseSignInRewardInfo(WelfareApi.GSON.fromJson(data, RewardDetailInfo.class));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().responseSignInRewardInfo(null);
                }
            }
        });
    }

    /** Signs in for today. */
    public void signIn(int cycleNo) {
        requestSignIn(cycleNo, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    // The view gets the coins paid for the sign-in; a failure reaches it only as a
                    // bare error callback with no code or message.
                    getView().responseSignInSuccess(WelfareApi.GSON.fromJson(data, SignInGivingInfo.class));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().responseSignInError();
                }
            }
        });
    }

    /** Claims the continuous-sign reward of signInDays days shown at position. */
    public void getSignInRewards(int cycleNo, final int signInDays, final int position) {
        requestSignReward(cycleNo, signInDays, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    // signInDays fills both the first and the third argument of the callback, with
                    // position in between; both parameters are final so this inner callback can
                    // use them.
                    getView().responseSignInRewardsSuccess(signInDays, position, signInDays, WelfareApi.GSON.fromJson(data, RewardGivingInfo.class));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().responseSignInRewardsError();
                }
            }
        });
    }

    /** The activity grid. */
    public void getFuliAct() {
        WelfareApi.get("/api/welfare/activities", WelfareApi.params(), new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    // WelfAreActBean expects an outer object with a data field, so the bare data
                    // element is wrapped under "data" before parsing.
                    JsonObject bean = new JsonObject();
                    bean.add("data", data);
                    getView().responseFuliActivity(WelfareApi.GSON.fromJson(bean, WelfAreActBean.class));
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /** The free-buy goods. */
    public void getFreeBuyGoods() {
        WelfareApi.get("/api/welfare/freeBuyGoods", WelfareApi.params(), new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    // The TypeToken keeps the list's element type, which Gson cannot learn from a
                    // plain class literal because generics are erased.
                    List<FreeBuyInfo> goods = WelfareApi.GSON.fromJson(data, new TypeToken<List<FreeBuyInfo>>() {
                    }.getType());
                    getView().responseFreeBuyGoodsInfo(goods);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
