/*
 * Shows a popup for making up a missed sign-in by a free use or by spending coins. The caller sets
 * the info, the sign-in data string, the position and the listener before y() runs updateViews.
 * updateViews fills in the day, the coin cost and the free-use counts, and sets each button's
 * state from the info's flags. The free button calls onFreeSignIn. The coin button calls
 * onCoinSignIn or onInsufficientCoins, depending on isCanUseCoin. Both pass the sign-in data and
 * position back unchanged. hideActions removes the cost line and the free button.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.welfare.entity.SignInRetroactiveInfo;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SignInRetroactivePopup extends CenterPopupView implements View.OnClickListener {
    public interface OnSignInRetroactiveListener {
        void onFreeSignIn(String signInData, int position);

        void onCoinSignIn(String signInData, int position);

        void onInsufficientCoins();
    }

    private ImageView closeIcon;
    private TextView titleView;
    private TextView consumeView;
    private TextView freeButton;
    private TextView coinButton;
    private SignInRetroactiveInfo retroactiveInfo;
    private OnSignInRetroactiveListener listener;
    /**
     * This flag is read only in updateViews, so hideActions must be called before y().
     */
    private boolean actionsVisible = true;
    /**
     * onClick requires this to be non-empty. When it is null or "", both action buttons only call
     * g().
     */
    private String signInData;
    /**
     * Returned to the listener unchanged, and it stays 0 if setPosition is never called.
     */
    private int position;

    public SignInRetroactivePopup(Context context) {
        super(context);
    }

    public void hideActions() {
        this.actionsVisible = false;
    }

    public void setSignInRetroactiveInfo(SignInRetroactiveInfo info) {
        this.retroactiveInfo = info;
    }

    public void setSignInRetroactiveData(String signInData) {
        this.signInData = signInData;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnSignInRetroactiveListener(OnSignInRetroactiveListener listener) {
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
        titleView = (TextView) findViewById(2131299144);
        consumeView = (TextView) findViewById(2131299141);
        freeButton = (TextView) findViewById(2131299142);
        coinButton = (TextView) findViewById(2131299143);
        closeIcon = (ImageView) findViewById(2131297243);

        freeButton.setOnClickListener(this);
        coinButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // 初始时禁用按钮
        freeButton.setEnabled(false);
        // The close icon is not disabled, so it still works when no info is ever set.
        coinButton.setEnabled(false);
    }

    private void updateViews() {
        if (retroactiveInfo != null) {
            EventTracker.getInstance().track("completesign_window_show");
            titleView.setText(getContext().getString(2131690388, retroactiveInfo.getDay()));
            consumeView.setText(getContext().getString(2131690387, retroactiveInfo.getConsumeCoin()));
            // The free-use count and the total count are passed in that order, for example 1 and 3
            // for one use out of three.
            freeButton.setText(getContext().getString(2131690390,
                    retroactiveInfo.getFreeUseCount(), retroactiveInfo.getFreeTotalCount()));

            // The enabled state and the background both follow isCanUseFree, so an unusable free
            // button looks different and ignores taps.
            if (retroactiveInfo.isCanUseFree()) {
                freeButton.setEnabled(true);
                freeButton.setBackgroundResource(2131231024);
            } else {
                freeButton.setEnabled(false);
                freeButton.setBackgroundResource(2131231020);
            }

            // This button is enabled even when isCanUseCoin is false, so a tap can still reach
            // onInsufficientCoins, and only its label changes.
            coinButton.setEnabled(true);

            if (retroactiveInfo.isCanUseCoin()) {
                coinButton.setText(getContext().getString(2131690391, retroactiveInfo.getConsumeCoin()));
            } else {
                coinButton.setText(getContext().getString(2131690392));
            }
        }

        // This check sits outside the null check, so hideActions applies even when no info was
        // set.
        if (!actionsVisible) {
            consumeView.setVisibility(View.GONE);
            freeButton.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131299142:
                g();

                if (listener != null && !TextUtils.isEmpty(signInData)) {
                    // The button's current label is logged, which is the free-count text built in
                    // updateViews.
                    EventTracker.getInstance().trackClick("completesign_window_click", freeButton.getText().toString());
                    listener.onFreeSignIn(signInData, position);
                }

                break;

            case 2131299143:
                g();

                // retroactiveInfo is checked here because its isCanUseCoin flag is read at click
                // time to pick the listener method.
                if (listener != null && !TextUtils.isEmpty(signInData) && retroactiveInfo != null) {
                    EventTracker.getInstance().trackClick("completesign_window_click", coinButton.getText().toString());
                    if (retroactiveInfo.isCanUseCoin()) {
                        listener.onCoinSignIn(signInData, position);
                    } else {
                        listener.onInsufficientCoins();
                    }
                }

                break;

            case 2131297243:
                g();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493607;
    }
}
