/*
 * Centered popup shown after a gift payment. It displays the gift image, count, title and
 * contribution gained, taken from a GiftGivingInfo. The caller sets the info and a
 * FansRankListener before showing; views are bound in v() and filled in j(). The z() and x()
 * overrides call XPopup.c with two colors: #D9000000 before super.z() and #7F000000 after
 * super.x(). Any click calls g(), and the fans-rank button also notifies the listener.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.BasePopupView;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 打赏成功
 */
public class GiftPaySuccessDialog extends CenterPopupView implements View.OnClickListener {

    private FansRankListener listener;

    private TextView contributeText, closeButton, fansRankButton;
    private ImageView giftIcon;
    private TextView countText, titleText;
    /**
     * Must be set through setGiftGivingInfo before j(), because bindData reads its fields
     * directly.
     */
    private GiftGivingInfo givingInfo;

    public GiftPaySuccessDialog(@NonNull Context context) {
        super(context);
    }

    private void initViews() {
        giftIcon = findViewById(R.id.gift_icon);
        countText = findViewById(R.id.gift_count_text);
        titleText = findViewById(R.id.gift_name_text);
        contributeText = findViewById(R.id.contributeText);
        closeButton = findViewById(R.id.close_button);
        fansRankButton = findViewById(R.id.fans_rank_button);

        closeButton.setOnClickListener(this);
        fansRankButton.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.gift_pay_success_dialog_layout;
    }

    private void bindData() {
        // Passes book_cover_default to ImageLoader along with the gift's image url.
        ImageLoader.with(giftIcon).load(givingInfo.getImgUrl(), R.drawable.book_cover_default);
        countText.setText(String.valueOf(givingInfo.getCount()));
        titleText.setText(givingInfo.getTitle());
        // Contribution is shown with a plus prefix, e.g. a value of 20 gives 贡献值+20.
        contributeText.setText("贡献值+" + givingInfo.getContributeValue());
    }

    @Override
    protected int getMaxHeight() {
        // Height and width limits are the full screen size from NetworkUtils.
        return (int) NetworkUtils.getScreenSize().second;
    }

    @Override
    protected int getMaxWidth() {
        return (int) NetworkUtils.getScreenSize().first;
    }

    @Override
    protected void j() {
        super.j();
        bindData();
    }

    @Override
    protected void v() {
        super.v();
        initViews();
    }

    @Override
    protected void x() {
        super.x();
        // Sets #7F000000 after the superclass step; this pairs with the #D9000000 set in z().
        XPopup.c(Color.parseColor("#7F000000"));
    }

    @Override
    public BasePopupView z() {
        // Set before super.z(), so the value is in place when the superclass step runs.
        XPopup.c(Color.parseColor("#D9000000"));
        super.z();
        return this;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // g() runs before the switch, for the close button as well as fans rank.
        g();
        switch (v.getId()) {
            case R.id.fans_rank_button:
                if (listener != null) {
                    listener.onFansRankClick();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setGiftGivingInfo(GiftGivingInfo info) {
        this.givingInfo = info;
    }

    public void setOnGiftPaySuccessListener(FansRankListener listener) {
        this.listener = listener;
    }

    public interface FansRankListener {
        void onFansRankClick();
    }
}
