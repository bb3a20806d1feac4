/*
 * Shows the user's coins and the withdrawal options loaded from the server, and sends a withdrawal
 * for the picked option. onCreate wires the list's selection into the selected field and the
 * button to withdraw(), then calls loadOptions. After a withdrawal succeeds, withdraw sets
 * RESULT_OK and calls loadOptions again, which refreshes the coins and options. Every request is
 * tagged with the activity and cancelled in onDestroy.
 */
package com.ixneren.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.wallet.entity.WithdrawalInfo;
import com.ixneren.wallet.widge.WithdrawalListView;

import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * The wallet: the user's coins and the withdrawal options. Picking an option and tapping the
 * withdraw button asks the server for the withdrawal; it answers with the coins left, or refuses
 * (not enough coins, no withdrawals of that option left). A done withdrawal sets RESULT_OK.
 */
public class WalletActivity extends AnalyticsSupportedActivity {

    private TextView coinView;
    private WithdrawalListView listView;
    /**
     * The option the list last reported; null until the user picks one, and reset each time the
     * options reload.
     */
    private WithdrawalInfo selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        TitleBarView titleBar = findViewById(R.id.title);
        titleBar.setTitle(R.string.wallet_title);
        titleBar.setLeftDrawable(R.drawable.back);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        coinView = findViewById(R.id.tv_wallet_coin);
        listView = new WithdrawalListView(this);
        listView.setOnSelectListener(new WithdrawalListView.OnWithdrawalSelectListener() {
            @Override
            public void onSelect(WithdrawalInfo withdrawalInfo) {
                selected = withdrawalInfo;
            }
        });
        findViewById(R.id.tv_withdrawal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        loadOptions();
    }

    /**
     * The user id goes out as decimal text with each request.
     */
    private String uid() {
        return String.valueOf(GlobalApp.getInstance().getUserId());
    }

    /** {"code":0,"data":{"coins":N,"options":[WithdrawalInfo...]}} */
    private void loadOptions() {
        HttpClient.<JsonObject>get(UrlManager.getMainUrl() + "/api/wallet/options")
                .params("uid", uid())
                .tag(this)
                .execute(new JsonCallback<JsonObject>() {
                    @Override
                    public void onSuccess(Response<JsonObject> response) {
                        JsonObject body = response.body();
                        // Returns without changes if the activity is closing, the body is missing
                        // or code is non-zero, so a failed load keeps the old coins and list.
                        if (isFinishing() || body == null || body.get("code").getAsInt() != 0) {
                            return;
                        }
                        JsonObject data = body.getAsJsonObject("data");
                        coinView.setText(data.get("coins").getAsString());
                        // The TypeToken carries the element type, so Gson builds WithdrawalInfo
                        // objects and not plain maps.
                        List<WithdrawalInfo> options = new Gson().fromJson(data.get("options"), new TypeToken<List<WithdrawalInfo>>() {
                        }.getType());
                        // Cleared before the new list is shown, so an option from the old list
                        // cannot be sent.
                        selected = null;
                        listView.setWithdrawalList(options);
                    }
                });
    }

    private void withdraw() {
        // Without a picked option no request is made; a toast asks for an amount.
        if (selected == null) {
            ToastUtil.showToast2(getString(R.string.wallet_pick_amount));
            return;
        }
        HttpClient.<JsonObject>post(UrlManager.getMainUrl() + "/api/wallet/withdraw")
                .params("uid", uid())
                .params("optionId", String.valueOf(selected.getId()))
                .tag(this)
                .execute(new JsonCallback<JsonObject>() {
                    @Override
                    public void onSuccess(Response<JsonObject> response) {
                        JsonObject body = response.body();
                        if (body == null) {
                            return;
                        }
                        // A non-zero code means the server refused, such as too few coins; its msg
                        // text is shown as is.
                        if (body.get("code").getAsInt() != 0) {
                            ToastUtil.showToast2(body.get("msg").getAsString());
                            return;
                        }
                        ToastUtil.showToast2(getString(R.string.wallet_withdraw_done));
                        // Tells the caller the coins changed; nothing in this screen resets it
                        // afterwards.
                        setResult(RESULT_OK);
                        // Reloading shows the coins left after the withdrawal.
                        loadOptions();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each request tagged with this activity that is still pending.
        HttpClient.getInstance().cancelTag(this);
    }

    @Override
    public String getPageId() {
        return "WalletActivity";
    }
}
