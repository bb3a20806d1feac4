/*
 * Centered popup that offers to watch an ad or give up before a download. A click records the
 * button id and calls g(). The choice is handled later in the i() override, which calls the
 * DownloadTipsListener and tracks a download_motivate_video_show event with the two constructor
 * strings. clickedId carries the choice between those two steps and is reset to -1 after it is
 * handled.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 下载提示的弹窗
 */
public class DownloadBookTipsPopup extends CenterPopupView implements View.OnClickListener {

    private Button giveUpButton, watchAdButton;
    private Context context;
    private DownloadTipsListener listener;
    private View contentView;
    /**
     * Extra values sent with both tracked events, in constructor order.
     */
    private String trackArg1, trackArg2;
    /**
     * Id of the pressed button, held until i() runs; -1 marks it as handled.
     */
    private int clickedId;

    public DownloadBookTipsPopup(@NonNull Context context, String arg1, String arg2) {
        super(context);
        this.context = context;
        this.trackArg1 = arg1;
        this.trackArg2 = arg2;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_download_book_tips_layout;
    }

    @Override
    protected boolean t() {
        return SettingsManager.getInstance().isNightMode();
    }

    @Override
    protected void v() {
        super.v();
        initButtons();
    }

    @Override
    protected void x() {

    }

    @Override
    protected void y() {
        super.y();
    }

    @Override
    protected int getMaxHeight() {
        // Height is capped at 60% of the value o_2.b returns for this context.
        return (int) (com.cysanor.library.dialog.util.o_2.b(getContext()) * 0.6f);
    }

    private void initButtons() {
        giveUpButton = findViewById(R.id.btn_give_up);
        watchAdButton = findViewById(R.id.btn_watch_ad);

        giveUpButton.setOnClickListener(this);
        watchAdButton.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        clickedId = v.getId();
        // The listener is not called here; dispatch waits until i().
        g();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void i() {
        super.i();
        // An id other than the two buttons matches no case and only resets the field.
        if (clickedId != -1) {
            switch (clickedId) {
                case R.id.btn_give_up:
                    if (listener != null) {
                        listener.onClose();
                    }
                    EventTracker.getInstance().track("download_motivate_video_show", "放弃", new String[]{trackArg1, trackArg2});
                    break;
                case R.id.btn_watch_ad:
                    if (listener != null) {
                        listener.onWatchAd();
                    }
                    EventTracker.getInstance().track("download_motivate_video_show", "观看", new String[]{trackArg1, trackArg2});
                    break;
            }
            // Reset so that another i() without a new click does not fire the listener or track
            // the event again.
            clickedId = -1;
        }
    }

    @Override
    public void l() {
        super.l();
    }

    /**
     * Optional; when it is unset, clicks still track the event but notify no one.
     */
    public void setmListener(DownloadTipsListener listener) {
        this.listener = listener;
    }

    public interface DownloadTipsListener {
        void onWatchAd();

        void onClose();
    }
}
