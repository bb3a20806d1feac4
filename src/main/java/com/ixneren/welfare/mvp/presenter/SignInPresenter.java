/*
 * Turns each action of the sign-in screen into one welfare request and hands the decoded answer to
 * the attached view. Each method builds its parameters: cycle() adds cycleNo to the common set,
 * and some methods also add a day, a date or a flag. It then sends them through WelfareApi or a
 * shared WelfarePresenter request. Its Reply turns data into the entity the view method expects,
 * using the shared Gson. Every callback checks getView() first, so an answer that arrives with no
 * view attached is dropped. Positions and flags from the caller are captured as final and passed
 * back unchanged, so the view can update the right cell.
 */
package com.ixneren.welfare.mvp.presenter;

import com.cysanor.base.okutil.model.HttpParams;
import com.google.gson.JsonElement;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.SignInCycleInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.entity.SignInRetroactiveInfo;
import com.ixneren.welfare.entity.SignInTipInfo;

import app.mvp.contract.welfare.sign.SignInContract;

/**
 * Server side of the sign-in detail screen: the cycle calendar, rewards, sign-in, make-up sign
 * (free after a video or paid in coins) and the reminder switch.
 */
public class SignInPresenter extends WelfarePresenter<SignInContract.SignInView> {

    /**
     * Loads the calendar of cycle cycleNo. Both a failed request and a non-zero answer code reach
     * onFail, which shows the view's network error.
     */
    public void getSignInCycleInfo(int cycleNo) {
        WelfareApi.get("/api/welfare/signCycle", cycle(cycleNo), new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    getView().responseSignCycleInfo(WelfareApi.GSON.fromJson(data, SignInCycleInfo.class));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().NetWorkError();
                }
            }
        });
    }

    /**
     * Reuses the shared signInfo request of the cycle but reads its data as reward details.
     */
    public void getSignInRewardInfo(int cycleNo) {
        requestSignInfo(cycleNo, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    getView().responseSignInRewardInfo(WelfareApi.GSON.fromJson(data, RewardDetailInfo.class));
                }
            }

            // On failure the view gets no call at all.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /** Signs in today, the day shown at position of the calendar. */
    public void signIn(int cycleNo, final int position) {
        // requestSignIn posts for today only, so position is never sent to the server. It is only
        // echoed to responseSignInSuccess, for the calendar cell it names.
        requestSignIn(cycleNo, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    getView().responseSignInSuccess(WelfareApi.GSON.fromJson(data, SignInGivingInfo.class), position);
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

    /** Claims the continuous-sign reward of signInDays days, the position-th of the reward row. */
    public void getSignInRewards(int cycleNo, final int signInDays, final int position) {
        requestSignReward(cycleNo, signInDays, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    // The view method takes position first, then signInDays twice, as its second
                    // and third arguments.
                    getView().responseSignInRewardsSuccess(position, signInDays, signInDays, WelfareApi.GSON.fromJson(data, RewardGivingInfo.class));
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

    /** The make-up sign offer for a missed day. */
    public void getSignInRetroactiveInfo(int cycleNo, int day) {
        // cycle() makes a new parameter set on each call, so adding day here changes no other
        // request.
        HttpParams params = cycle(cycleNo);
        params.put("day", day);
        WelfareApi.get("/api/welfare/retroactiveInfo", params, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    getView().responseSignInRetroactiveInfo(WelfareApi.GSON.fromJson(data, SignInRetroactiveInfo.class));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().responseSignInRetroactiveInfoError();
                }
            }
        });
    }

    /** Make-up sign of the day dated date, paid in coins; the server refuses it with too few coins. */
    public void signInRetroactive(int cycleNo, String date, final int position) {
        HttpParams params = cycle(cycleNo);
        // This request names the day by a date string, while the offer query above takes a day
        // number. Only success matters, since the answer's data is not read.
        params.put("date", date);
        WelfareApi.post("/api/welfare/retroactive", params, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    getView().responseSignInRetroactiveSuccess(position);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().responseSignInRetroactiveError();
                }
            }
        });
    }

    public void getNotificationInfo() {
        // The reminder state is read with GET and written with POST on the same path. No cycle is
        // involved, so only the common parameters go. On failure the view gets no call.
        WelfareApi.get("/api/welfare/signTip", WelfareApi.params(), new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    getView().responseNotificationInfo(WelfareApi.GSON.fromJson(data, SignInTipInfo.class));
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /** Turns the sign-in reminder on or off. */
    public void settingNotification(final boolean isOpen) {
        HttpParams params = WelfareApi.params();
        // open is sent as the string "true" or "false". isOpen is handed back on success because
        // the answer's data is not read.
        params.put("open", String.valueOf(isOpen));
        WelfareApi.post("/api/welfare/signTip", params, new WelfareApi.Reply() {
            @Override
            public void onData(JsonElement data) {
                if (getView() != null) {
                    getView().responseNotificationSettingSuccess(isOpen);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().responseNotificationSettingError();
                }
            }
        });
    }
}
