/*
 * Centered popup that offers either opening a membership or redeeming everything, depending on its
 * type. The constructor arguments are kept in fields and applied when the views are looked up. A
 * click on either of its two buttons calls g(), and only the action button reports to the
 * VipActionListener first.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChangeVipPopup extends CenterPopupView implements View.OnClickListener {

    private TextView messageView;
    private TextView actionButton;
    private TextView vipHintView;
    private String message;
    private int type;
    private VipActionListener listener;

    public ChangeVipPopup(@NonNull Context context, int type, String message, VipActionListener listener) {
        super(context);
        this.message = message;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Type 2 shows the VIP hint and labels the button for opening a membership; any other type
     * hides the hint and labels it for redeeming everything. An empty message keeps the layout's
     * text.
     */
    private void bindData() {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (type == 2){
            vipHintView.setVisibility(VISIBLE);
            actionButton.setText("开通会员");
        }else{
            vipHintView.setVisibility(GONE);
            actionButton.setText("全部兑换");
        }

    }

    private void initViews() {
        messageView = (TextView) findViewById(2131299190);
        actionButton = (TextView) findViewById(2131298849);
        vipHintView = (TextView) findViewById(2131299187);
        actionButton.setOnClickListener(this);
        findViewById(2131298844).setOnClickListener(this);
    }

    @Override
    protected void j() {
        super.j();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131298844:
                break;
            case 2131298849:
                if (listener != null) {
                    // onAction always receives true, whatever the type.
                    listener.onAction(true);
                }
                break;
        }
        // g() runs for every click that reaches this method, including the other button, which
        // does nothing else.
        g();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void v() {
        super.v();
        initViews();
        // initViews must come first, because bindData writes to the views it assigns.
        bindData();
    }

    @Override
    protected int getImplLayoutId() {
        return 2131492911;
    }

    public interface VipActionListener {
        void onAction(boolean isVip);
    }
}
