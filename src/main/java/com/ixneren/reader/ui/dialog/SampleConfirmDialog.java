/*
 * A general confirm dialog with a title, a tip text and two buttons. newInstance chains to
 * newInstanceWithColor and then newInstanceWithExit, filling in white button colours and a false
 * exit flag. newInstanceWithType also adds a "type" string. Every factory packs its values into
 * the arguments Bundle and sets the listener. initView reads them back, hides empty texts and
 * applies the type "1" and exit-app styles. Both buttons dismiss the dialog first and then call
 * the listener, and onDestroy clears the listener.
 */
package com.ixneren.reader.ui.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/***
 * 通用的Confirm Dialog
 */
public class SampleConfirmDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set only through the private setListener from the factories; null after onDestroy, so any
     * later click does nothing.
     */
    private ConfirmListener listener;

    /**
     * Both button colours become Color.WHITE through the chain of factories.
     */
    public static SampleConfirmDialog newInstance(String title,String tips,String cancelText,String retryText,
                                                  ConfirmListener listener){
        return SampleConfirmDialog.newInstanceWithColor(title,tips,cancelText,retryText,
                Color.WHITE,listener);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // In both branches dismiss runs before the listener callback.
        switch (v.getId()){
            case R.id.cancel_btn:
                dismiss();
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.retry_btn:
                dismiss();
                if (listener != null)
                    listener.onConfirm();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener reference once the dialog is destroyed; the null checks in onClick
        // depend on this.
        listener = null;
    }

    public interface ConfirmListener{
        void onCancel();
        void onConfirm();
    }

    /**
     * 可配置取消按钮的文本颜色
     */
    public static SampleConfirmDialog newInstanceWithColor(String title,String tips,String cancelText,String retryText,
                                                           int cancelColor,ConfirmListener listener){
        // Passes white for the right button, false for isExit and no type.
        return SampleConfirmDialog.newInstanceWithExit(title, tips, cancelText, retryText, cancelColor,Color.WHITE,listener,false);
    }

    /**
     * Stores no "type" key, so the type "1" branch of initView never runs for dialogs built here.
     */
    public static SampleConfirmDialog newInstanceWithExit(String title,String tips,String cancelText,String retryText,
                                                          int cancelColor,int rightColor, ConfirmListener listener, boolean isExit){
        SampleConfirmDialog dialog = new SampleConfirmDialog();
        Bundle args = new Bundle();
        args.putString("desc1",title);
        args.putString("desc2",tips);
        args.putString("left",cancelText);
        args.putString("right",retryText);
        args.putInt("leftTxtColor",cancelColor);
        args.putInt("rightTxtColor",rightColor);
        args.putBoolean("isExitApp",isExit);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * The only factory that can set "type"; the value "1" switches on the coin-style layout in
     * initView.
     */
    public static SampleConfirmDialog newInstanceWithType(String title, String tips, String cancelText, String retryText,
                                                          int cancelColor, int rightColor, ConfirmListener listener, boolean isExit,String type) {
        SampleConfirmDialog dialog = new SampleConfirmDialog();
        Bundle args = new Bundle();
        args.putString("desc1",title);
        args.putString("desc2",tips);
        args.putString("left",cancelText);
        args.putString("right",retryText);
        args.putInt("leftTxtColor",cancelColor);
        args.putInt("rightTxtColor",rightColor);
        args.putBoolean("isExitApp",isExit);
        args.putString("type",type);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    private void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(Bundle arguments) {
        TextView desc1 = findViewById(R.id.desc1_txtview);
        String title = arguments.getString("desc1");
        // A null or empty title hides both the title view and the divider below it.
        if (TextUtils.isEmpty(title)){
            desc1.setVisibility(View.GONE);
            View diverView = findViewById(R.id.diver_h_txtview);
            diverView.setVisibility(View.GONE);
        } else {
            desc1.setText(title);
        }
        TextView desc2 = findViewById(R.id.desc2_txtview);
        String tips = arguments.getString("desc2");
        if (TextUtils.isEmpty(tips)){
            desc2.setVisibility(View.GONE);
        } else {
            desc2.setText(tips);
        }
        ImageView imageviewavatar  = findViewById(R.id.imageviewavatar);
        boolean isExitApp = arguments.getBoolean("isExitApp", false);
        String type = arguments.getString("type");
        // Type "1" centres the tip and makes the title visible again even if it was hidden above.
        // It replaces any given title with fixed bold text and shows the avatar image with a coin
        // picture.
        if (!TextUtils.isEmpty(type) && type.equals("1")){
            desc2.setGravity(Gravity.CENTER);
            desc2.setTextColor(Color.parseColor("#5C6773"));
            LinearLayout.LayoutParams desc2Params = (LinearLayout.LayoutParams) desc2.getLayoutParams();
            desc2Params.topMargin = NetworkUtils.dpToPx(1);
            desc2Params.bottomMargin = NetworkUtils.dpToPx(1);
            desc2.setMinHeight(NetworkUtils.dpToPx(32));
            LinearLayout.LayoutParams desc1Params = (LinearLayout.LayoutParams) desc1.getLayoutParams();
            desc1Params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            desc1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.public_textsize_36px));
            desc1.setVisibility(View.VISIBLE);
            desc1.setText("今日还有未领取的金币");
            desc1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            desc1.setGravity(Gravity.CENTER_HORIZONTAL);
            desc1.setTextColor(getActivity().getResources().getColor(R.color.public_textcolor_black_1));
            View diverView = findViewById(R.id.diver_h_txtview);
            diverView.setVisibility(View.GONE);
            imageviewavatar.setVisibility(View.VISIBLE);
            imageviewavatar.setImageResource(R.mipmap.img_coin_02);
        }
        // Runs after the type branch, so when both apply it wins on shared settings. Its fixed
        // title text replaces the type title, and the tip becomes left-aligned with 24dp side
        // margins.
        if (isExitApp) {
            desc2.setGravity(Gravity.LEFT);
            desc2.setTextColor(Color.parseColor("#5C6773"));
            LinearLayout.LayoutParams desc2Params = (LinearLayout.LayoutParams) desc2.getLayoutParams();
            desc2Params.leftMargin = NetworkUtils.dpToPx(24);
            desc2Params.rightMargin = NetworkUtils.dpToPx(24);
            LinearLayout.LayoutParams desc1Params = (LinearLayout.LayoutParams) desc1.getLayoutParams();
            desc1Params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            desc1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.public_textsize_36px));
            desc1.setVisibility(View.VISIBLE);
            desc1.setText("您的账号还没有绑定手机");
            desc1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            desc1.setGravity(Gravity.CENTER_HORIZONTAL);
            desc1.setTextColor(getActivity().getResources().getColor(R.color.public_textcolor_black_1));
            View diverView = findViewById(R.id.diver_h_txtview);
            diverView.setVisibility(View.GONE);
            imageviewavatar.setVisibility(View.VISIBLE);
        } else {
            // setMinHeight takes raw pixels, and this runs for every non-exit dialog, so it also
            // replaces the 32dp minimum set in the type "1" branch.
            desc2.setMinHeight(72);
        }
        Button cancelBtn = findViewById(R.id.cancel_btn);
        String cancelTxt = arguments.getString("left");
        // A null or empty left text falls back to a default label; the same rule applies to the
        // right button below.
        if (TextUtils.isEmpty(cancelTxt)){
            cancelTxt = "取消";
        }
        cancelBtn.setOnClickListener(this);
        cancelBtn.setText(cancelTxt);
        // Color.WHITE is the int -1, so the white passed by the default factories counts as unset
        // and the button keeps its layout colour.
        int cancelColor = arguments.getInt("leftTxtColor",-1);
        if (cancelColor != -1){
            cancelBtn.setTextColor(cancelColor);
        }
        Button confirmBtn = findViewById(R.id.retry_btn);
        String confirmTxt = arguments.getString("right");
        if (TextUtils.isEmpty(confirmTxt)){
            confirmTxt = "确定";
        }
        confirmBtn.setOnClickListener(this);
        confirmBtn.setText(confirmTxt);
        int rightColor = arguments.getInt("rightTxtColor",-1);
        // Same -1 rule as the cancel button: a white right colour leaves the layout's colour in
        // place.
        if (rightColor != -1) {
            confirmBtn.setTextColor(rightColor);
        }
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.confirm_layout;
    }
}
