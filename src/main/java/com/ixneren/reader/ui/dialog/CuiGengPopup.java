/*
 * Centered popup that shows the result of an update request (催更). Status 1 shows a success title
 * with the coins that can be claimed the next day, and status 2 shows coins already received.
 * showResult may be called before or after the views exist: initViews reads the stored status and
 * coinCount, and showResult also writes the texts directly once the views are bound. The confirm
 * button calls g().
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.SettingsManager;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 催更弹窗
 */
public class CuiGengPopup extends CenterPopupView implements View.OnClickListener {

    private TextView titleText, messageText, confirmButton;
    /**
     * Coin amount inserted into the message text, stored by showResult.
     */
    private int coinCount;
    /**
     * 1 and 2 select the two message variants; any other value, including the default 0, leaves
     * the layout's own texts in place.
     */
    private int status;

    public CuiGengPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_cuigeng_success_layout;
    }

    @Override
    protected boolean t() {
        return SettingsManager.getInstance().isNightMode();
    }

    @Override
    protected void v() {
        super.v();
        // Views are bound after super.v(), and initViews applies any status that showResult stored
        // earlier.
        initViews();
    }

    @Override
    protected void y() {
        super.y();
    }

    private void initViews() {
        titleText = findViewById(R.id.cuigeng_title);
        messageText = findViewById(R.id.dilaog_yes);
        confirmButton = findViewById(R.id.yes);
        confirmButton.setOnClickListener(this);

        if (status == 1) { //催更成功
            titleText.setText("催更成功");
            messageText.setText("若催更无果，次日可点击领取" + coinCount + "金币");
        } else if (status == 2) {
            titleText.setText("领取成功");
            messageText.setText(coinCount + "金币已到账，若书籍依然未更新，可继续催更，领取更多奖励~");
        }
    }

    public void showResult(int status, int coinNum) {
        this.coinCount = coinNum;
        this.status = status;
        // When the views are not bound yet, only the fields are stored and initViews applies them
        // later; e.g. showResult(2, 50) then shows "50金币已到账…".
        if (messageText != null && titleText != null) {
            if (status == 1) { //催更成功
                titleText.setText("催更成功");
                messageText.setText("若催更无果，次日可点击领取" + coinNum + "金币");
            } else if (status == 2) {
                titleText.setText("领取成功");
                messageText.setText(coinNum + "金币已到账，若书籍依然未更新，可继续催更，领取更多奖励~");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.yes) {
            g();
        }
        // The click is reported to the analytics helper for every view, not just the confirm
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
