/*
 * Shows a centered dialog with a book cover and a confirm and a cancel button, and reports the
 * choice through BookDialogListener. The cover URL travels in the arguments bundle. The listener
 * and the styled flag are only set on fields by the two newInstance factories. In day mode with
 * styled left on, initView restyles the buttons, background and message color. Night mode or
 * styled=false keeps the layout's look. When attached to a ReaderActivity, the dialog asks that
 * activity to enter full screen.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReadAddBookDialog extends BaseDialog implements View.OnClickListener {

    private ThemeManager themeManager = null;
    private BookDialogListener listener;

    /**
     * Takes effect only if called before initView, since that is the only place the flag is read.
     */
    public void setStyled(boolean styled) {
        this.styled = styled;
    }

    private boolean styled = true;
    /**
     * set listener
     */
    public void setListener(BookDialogListener listener) {
        this.listener = listener;
    }

    public ReadAddBookDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_dialog_add;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first. The listener callback then runs after the dismiss call
        // has been made.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_dialog_sure: {
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            case R.id.tv_dialog_cancel: {
                if (listener != null) {
                    listener.cancel();
                }
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void applyWindowParams() {//window大小设置
        if (getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();

        // Only the width changes; the height is kept from the window's current attributes. For a
        // 1080-pixel-wide screen, int(1080 * 0.9) gives 972.
        Pair<Integer, Integer> screenPair = NetworkUtils.getScreenSize();
        //窗口宽度为屏幕宽度0.9
        window.setLayout((int) (screenPair.first * 0.9), window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A window animation is applied only when getAnimationStyle returns a positive resource
        // id. Zero or less keeps the default.
        int animResId = getAnimationStyle();
        if (animResId > 0) {
            window.setWindowAnimations(animResId);
        }
        window.setGravity(getGravity());
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;//居中
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        themeManager = ThemeManager.getInstance();
        ImageView bookCover = findViewById(R.id.iv_book_cover);
        // Reads the same "bookCover" key the factories write. A null or failed load shows the same
        // fallback drawable used as the placeholder.
        String bookCoverUrl = savedInstanceState.getString("bookCover");

        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.read_control_book_cover)
                .placeholder(R.drawable.read_control_book_cover);
        Glide.with(getActivity())
                .load(bookCoverUrl)
                .apply(requestOptions)
                .into(bookCover);

        TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvCancel.setOnClickListener(this);
        TextView tvConfirm = findViewById(R.id.tv_dialog_sure);
        TextView tvMessage = findViewById(R.id.tv_dialog_message);
        tvConfirm.setOnClickListener(this);

        LinearLayout defaultLayout = findViewById(R.id.dialog_layout);
        // Both conditions must hold. Night mode or an unstyled dialog leaves the layout's own
        // backgrounds and colors.
        if (!themeManager.isNightMode() && styled) {
            tvCancel.setBackgroundResource(R.drawable.dialog_button_drawable);
            tvCancel.setTextColor(getResources().getColor(R.color.c_24));
            tvConfirm.setBackgroundResource(R.drawable.dialog_concern_button_drawable);
            tvConfirm.setTextColor(getResources().getColor(R.color.c_01));

            defaultLayout.setBackgroundResource(R.drawable.reader_control_bg_day);
            tvMessage.setTextColor(getResources().getColor(R.color.c_24));
        }
    }

    Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) (drawable);
            return bd.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Leaves styled at its default of true, so the day-mode restyling applies.
     */
    public static ReadAddBookDialog newInstance(BookDialogListener listener, String bookCover) {
        ReadAddBookDialog dialog = new ReadAddBookDialog();

        Bundle bundle = new Bundle();
        bundle.putString("bookCover", bookCover);

        dialog.setListener(listener);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Same as the two-argument factory, but lets the caller turn off the day-mode restyling.
     */
    public static ReadAddBookDialog newInstance(BookDialogListener listener, String bookCover, boolean styled) {
        ReadAddBookDialog dialog = new ReadAddBookDialog();

        Bundle bundle = new Bundle();
        bundle.putString("bookCover", bookCover);

        dialog.setListener(listener);
        dialog.setStyled(styled);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a ReaderActivity host is asked to enter full screen. Other hosts are left
        // unchanged.
        if (activity instanceof ReaderActivity) {
            ((ReaderActivity) activity).enterFullScreen();
        }
    }

    public interface BookDialogListener {
        /**
         * 确认回调
         */
        void onConfirm();

        /**
         * 取消回调
         */
        void cancel();
    }
}
