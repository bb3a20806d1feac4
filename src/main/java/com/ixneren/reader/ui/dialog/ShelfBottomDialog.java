/*
 * Shows the AdvertData passed under "ad". initView sets the sdk id label, loads the image over a
 * placeholder and picks the action text from the ad's URL type. Tapping the image or the action
 * button dismisses, hands the ad to AdClickHandler and reports it. Every dismissal, whatever
 * caused it, stores a true preference keyed by the ad id and reports the ad again. A click
 * therefore leads to two report calls.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdClickHandler;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShelfBottomDialog extends BaseDialog  implements View.OnClickListener{
    private ImageView adImage;
    private ImageView closeButton;
    private TextView sdkIdText;
    private AdvertData advertData;
    private TextView actionButton;
    /**
     * Static, so every instance shares the one AppPrefs obtained when the class is loaded.
     */
    private static AppPrefs adManager = AppPrefs.getInstance();
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shelf_recommend_layout;
    }

    @Override
    protected void initView(Bundle arguments) {
        // Null when the arguments hold no "ad"; the views then keep their layout content, though
        // clicks are still wired.
        advertData = (AdvertData) arguments.getSerializable("ad");
        adImage = findViewById(R.id.ad_image);
        closeButton = findViewById(R.id.close_image);
        sdkIdText = findViewById(R.id.sdk_id_text);
        actionButton = findViewById(R.id.action_btn_text);
        adImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        if (null != advertData) {
            // An empty or null sdk id hides its label.
            if (TextUtils.isEmpty(advertData.getSdkId())){
                sdkIdText.setVisibility(View.GONE);
            } else {
                sdkIdText.setVisibility(View.VISIBLE);
                sdkIdText.setText(advertData.getSdkId());
            }
            // The placeholder is shown centred until the real bitmap arrives.
            adImage.setImageResource(R.mipmap.gg);
            adImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.with(adImage).load(advertData.getImageUrl(), new GlideSimpleTarget<Bitmap>(adImage, advertData.getImageUrl()) {
                @Override
                public void onGlideResourceReady(ImageView imageView, String imageUrl, Bitmap bitmap, Transition transition) {
                    // Null or recycled bitmaps are skipped, leaving the placeholder and its scale
                    // type in place.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The image is scaled to full screen width; e.g. a 1080px screen and a
                        // 540x300 bitmap give percent 2 and height 600.
                        float percent = (float) NetworkUtils.getScreenSize().first * 1f / bitmap.getWidth();
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.width = NetworkUtils.getScreenSize().first;
                        lp.height = (int) ((float) bitmap.getHeight() * percent);
                        adImage.setLayoutParams(lp);
                    }
                }
            });
            
            // URL type 2 gets the watch label; any other value gets the details label.
            if(advertData.getAdUrlType() == 2){
            	actionButton.setText("立即观看");
            }else{
            	actionButton.setText("查看详情");
            }
        }
    }

    public static ShelfBottomDialog newInstance(AdvertData advertData) {
        final ShelfBottomDialog dialog = new ShelfBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ad", advertData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ad_image:
            case R.id.action_btn_text:
                // Dismissing here also leads to onDismiss, which reports the ad, so this branch
                // produces a second report.
                dismiss();
                AdClickHandler.handleClick(getActivity(), advertData,null);
                if (advertData != null)
                    AdReportUtil.report(null, advertData.getAdvId(), advertData);
                break;
            case R.id.close_image:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (advertData != null) {
            if (adManager != null) {
                // The key is the ad id turned into a string by concatenation with "".
                adManager.setBooleanPref("" + advertData.getId(), true);
            }
            AdReportUtil.report((Context) null, advertData.getAdvId(), advertData);
        }
    }
}
