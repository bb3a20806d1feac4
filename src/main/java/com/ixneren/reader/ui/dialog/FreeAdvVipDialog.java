/*
 * Centered dialog that describes the ad-free VIP offer using the AdManager's subtitle and offers
 * two actions. One shows an ad through AdManager.showAd; the other opens jumpUrl with
 * BookDetailLauncher. Each path dismisses the dialog and logs an ActionLogger event under code
 * 2534 with the user id and jumpUrl, and building the view logs one too. One newInstance variant
 * takes a jump target and user id, and the other takes neither.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.ads.view.AdManager;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 免广告vip的弹窗
 */
public class FreeAdvVipDialog extends BaseDialog implements View.OnClickListener {

    private TextView confirmButton, closeButton, descText;
    private AdManager adInfo;
    /**
     * Target passed to BookDetailLauncher and to the logs; the one-argument newInstance sets it to
     * empty.
     */
    private String jumpUrl;
    private String subtitle;
    /**
     * Stays null with the one-argument newInstance, and "" + userId then logs the text "null".
     */
    private String userId;

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remove_adv:
                if (adInfo != null) {
                    adInfo.showAd(true, "GG-86");
                }
                dismiss();
                // Logged after dismiss() with action 1-2; the free_view path uses 1-3 and initView
                // uses 1-1.
                ActionLogger.getInstance().log("" + userId, "2534", "1-2", "" + jumpUrl);
                break;
            case R.id.free_view:
                // Launched with the application instance from GlobalApp rather than the hosting
                // activity.
                BookDetailLauncher.launch(GlobalApp.getInstance(), jumpUrl);
                dismiss();
                ActionLogger.getInstance().log("" + userId, "2534", "1-3", "" + jumpUrl);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static FreeAdvVipDialog newInstance(AdManager adInfo, String jumpUrl, String userId) {
        final FreeAdvVipDialog dialog = new FreeAdvVipDialog();
        dialog.setAdInfo(adInfo);
        dialog.setUserId(userId);
        dialog.setJumpUrl(jumpUrl);
        // The "" + prefix turns a null subtitle into the text "null" rather than null.
        dialog.setSubtitle("" + adInfo.subtitle);
        return dialog;
    }

    public void setAdInfo(AdManager adInfo) {
        this.adInfo = adInfo;
    }

    public static FreeAdvVipDialog newInstance(AdManager adInfo) {
        final FreeAdvVipDialog dialog = new FreeAdvVipDialog();
        dialog.setAdInfo(adInfo);
        dialog.setSubtitle("" + adInfo.subtitle);
        // Empty rather than null, so the logs show an empty target; userId is left unset.
        dialog.setJumpUrl("");
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        confirmButton = findViewById(R.id.remove_adv);
        closeButton = findViewById(R.id.free_view);
        descText = findViewById(R.id.free_adv_desc);
        // The subtitle fills the format argument of the free_adv_content string.
        String descStr = String.format(getActivity().getResources().getString(R.string.free_adv_content), "" + subtitle);
        descText.setText(descStr);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Logged with action 1-1 when the view is built, before any click.
        ActionLogger.getInstance().log("" + userId, "2534", "1-1", "" + jumpUrl);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.free_adv_vip_layout;
    }
}
