/*
 * Shows the sign-in result popup built from the SignInGivingInfo and the source string given to
 * setSignInData. initViews, run from v(), starts both buttons disabled. y() enables them only when
 * the info is non-null, logs "sign_show" with the source, and fills in the coin amounts. The
 * reward button calls g(), then the listener's onWatchAd, then logs "sign_video_ad", while the
 * close button only calls g().
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SignInPopup extends CenterPopupView implements View.OnClickListener {
    public interface OnSignInListener {
        void onWatchAd();
    }

    private TextView titleView;
    private TextView rewardButton;
    private TextView closeButton;
    private SignInGivingInfo signInInfo;
    private OnSignInListener listener;
    /**
     * This flag is read only in updateViews, so disableAgain must be called before y() to take
     * effect.
     */
    private boolean againEnabled = true;
    private String signInSource;

    public SignInPopup(Context context) {
        super(context);
    }

    public void disableAgain() {
        this.againEnabled = false;
    }

    public void setSignInData(SignInGivingInfo signInInfo, String source) {
        this.signInInfo = signInInfo;
        this.signInSource = source;
    }

    public void setOnSignInListener(OnSignInListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean t() {
        return SettingsManager.getInstance().isNightMode();
    }

    @Override
    protected void v() {
        super.v();

        initViews();
    }

    @Override
    protected void y() {
        super.y();

        updateViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(2131299140);
        rewardButton = (TextView) findViewById(2131299145);
        closeButton = (TextView) findViewById(2131299136);

        rewardButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 初始时禁用按钮
        rewardButton.setEnabled(false);
        closeButton.setEnabled(false);
    }

    private void updateViews() {
        if (signInInfo != null) {
            // The source is passed on exactly as given to setSignInData, even if it is null.
            EventTracker.getInstance().trackProperty("sign_show", "sign_laceration", signInSource);

            // 数据加载完成后启用按钮
            rewardButton.setEnabled(true);
            closeButton.setEnabled(true);

            // The title shows getCoin, and the reward button shows againGetCoin as its format
            // argument.
            titleView.setText(getContext().getString(2131690274, signInInfo.getGetCoin()));
            rewardButton.setText(getContext().getString(2131690450, signInInfo.getAgainGetCoin()));

            // 如果再次获得金币为0或禁用再次获得金币，则隐藏又获得金币按钮
            if (signInInfo.getAgainGetCoin() == 0 || !againEnabled) {
                rewardButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131299145: // 又获得金币
                g();

                // The listener is called before the event is logged, and without a listener
                // neither happens.
                if (listener != null) {
                    listener.onWatchAd();
                    EventTracker.getInstance().track("sign_video_ad");
                }

                break;

            case 2131299136:
                g();

                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493606;
    }
}
