/*
 * Bottom popup for paying a gift's price with either the wx or the ali payment type. The caller
 * sets the price and a PayListener. On j() the price is formatted with PriceFormatter and wxRadio
 * is checked, which sets payType through the radio group's listener. A click on close or pay calls
 * g(), and the pay button also passes the price and the chosen PayType to the listener.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.thirdpay.PayType;
import com.ixneren.reader.ui.util.PriceFormatter;
import com.ixneren.reader.ui.util.ThemeManager;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 礼物支付
 */
public class GiftPayDialog extends BottomPopupView implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView closeButton, payHintIcon;
    private TextView priceText;
    private RadioGroup payTypeGroup;
    private RadioButton wxRadio, aliRadio;
    private TextView payButton;

    /**
     * Raw price, passed unchanged to PriceFormatter and to the listener.
     */
    private int giftPrice;
    /**
     * Null until a radio is checked; checking wxRadio in j() makes it WX_PAY_GIFT.
     */
    private PayType payType;
    private PayListener payListener;

    public GiftPayDialog(@NonNull Context context) {
        super(context);
    }

    private void initViews() {
        closeButton = findViewById(R.id.close_pay_dialog);
        priceText = findViewById(R.id.gift_pay_price);
        payTypeGroup = findViewById(R.id.type_selector_group);
        wxRadio = findViewById(R.id.wx_type_selector);
        aliRadio = findViewById(R.id.ali_type_selector);
        payButton = findViewById(R.id.gift_pay_confirm);
        payHintIcon = findViewById(R.id.pay_hint_content);

        closeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);

        // The hint icon is made visible when ThemeManager reports the hint as not hidden;
        // otherwise it keeps the visibility set in the layout.
        if (!ThemeManager.getInstance().isPayHintHidden()) {
            payHintIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pay_gift_dialog_layout;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (com.cysanor.library.dialog.util.o_2.b(getContext()) * 0.8f);
    }

    @Override
    protected void j() {
        super.j();
        priceText.setText(PriceFormatter.format(giftPrice));
        // Checking the radio fires onCheckedChanged through the group, so payType has a value even
        // if the user picks nothing.
        wxRadio.setChecked(true);
    }

    @Override
    protected void v() {
        super.v();
        initViews();
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.wx_type_selector:
                payType = PayType.WX_PAY_GIFT;
                break;
            case R.id.ali_type_selector:
                payType = PayType.ALI_PAY_GIFT;
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // g() runs for every click, close and pay alike, so the close button needs no case below.
        g();
        switch (v.getId()) {
            case R.id.gift_pay_confirm:
                if (payListener != null) {
                    // Price and payType are read at click time, so the last radio checked decides
                    // the type.
                    payListener.toPay(giftPrice, payType);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setGiftPayPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setOnPayListener(PayListener listener) {
        this.payListener = listener;
    }

    public interface PayListener {
        void toPay(int price, PayType payType);
    }
}
