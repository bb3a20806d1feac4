/*
 * Shows a centered, transparent-backed loading prompt with an optional message. A resource integer
 * picks either an animated image or a plain ProgressBar. Touch-outside cancelling and an optional
 * key listener are held in fields and only applied when applyWindowParams runs, so callers must
 * set them beforehand.
 */
package com.ixneren.reader.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.view.BaseDialog;

/**
 * 对话框风格的加载提示
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Copied to the dialog's touch-outside setting in applyWindowParams. Changing it after that
     * has no effect on the dialog already showing.
     */
    private boolean cancelable = true;
    private DialogInterface.OnKeyListener keyListener;

    public LoadingDialog() {
    }

    @Override
    protected boolean isDialogCancelable() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_loading_dialog;
    }

    @Override
    protected void applyWindowParams() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        Pair<Integer, Integer> screenPair = NetworkUtils.getScreenSize();
        // The window takes two thirds of the screen width and one sixth of its height. On a
        // 1080x1920 screen that is 720 by 320.
        window.setLayout((int) (screenPair.first / 1.5), screenPair.second / 6);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.4f);
        this.getDialog().setCanceledOnTouchOutside(cancelable);
        // The key listener is only attached if setKeyListener was called before this point.
        // Without one, the dialog keeps its default key handling.
        if (keyListener != null) {
            this.getDialog().setOnKeyListener(keyListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener reference so the caller's listener is not held past the dialog's
        // life.
        keyListener = null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        int type = getResources().getInteger(R.integer.loading_type);
        ImageView loadImg = findViewById(R.id.loading_img);
        ProgressBar progressBar = findViewById(R.id.progress_bar);

        // Resource value 0 starts the frame animation on the image, and 1 shows the ProgressBar.
        // Any other value leaves both views as the layout defines them.
        if (type == 0) {
            loadImg.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Assumes the image's background is an AnimationDrawable. Any other drawable type
            // makes this cast throw.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadImg.getBackground();
            animationDrawable.start();
        } else if (type == 1) {
            loadImg.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }


        TextView msgTv = findViewById(R.id.msg_tv);
        String msg = savedInstanceState.getString("msg");
        // A null or empty message keeps whatever text the layout provides.
        if (!TextUtils.isEmpty(msg)) {
            msgTv.setText(msg);
        }
    }

    public void setCancelOnTouchOutside(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public static LoadingDialog newInstance(String msg) {
        LoadingDialog loadingDialog = new LoadingDialog();

        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        loadingDialog.setArguments(bundle);

        return loadingDialog;
    }

    public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
