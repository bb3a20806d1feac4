/*
 * A centered dialog whose layout and behaviour are picked by the integer "showType" argument,
 * which is 1 to 4 in every branch shown. One of the three factories packs the type, bookId,
 * chapterId and, as needed, imageUrl or time into the arguments Bundle. initView reads them back
 * and wires clicks only on the views of the chosen layout. Decline and confirm clicks log an event
 * with the book and chapter ids and then dismiss. Watch-video and ad-image clicks call the
 * WatchListener and leave the dialog open. Type 4 loads imageUrl with Glide and sizes the image
 * before showing the close button.
 */
package com.ixneren.reader.ui.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RewardVideoAdDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Set by newInstance and newImageInstance; newTimedInstance never sets it, so watch clicks on
     * such a dialog reach the null check in onClick and do nothing.
     */
    private WatchListener listener;
    private ImageView adImage;
    /**
     * Pixel width given to the type 4 ad image: the screen width minus 100dp, computed in
     * initView.
     */
    private int screenWidth;
    private ImageView closeImage;
    private TextView titleText;
    private TextView timeText;
    private String imageUrl;
    private String bookId;
    private String chapterId;

    @Override
    protected int getLayoutId() {
        // Maps showType to a layout; any value outside 1 to 4 returns 0.
        int type = getArguments().getInt("showType");
        if (type == 1) {
            return R.layout.dialog_watch_video;
        } else if (type == 2) {
            return R.layout.dialog_free_reading_time;
        } else if (type == 3) {
            return R.layout.dialog_force_close_float;
        } else if (type == 4) {
            return R.layout.fill_screen_ad_dialog;
        } else {
            return 0;
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the ids that initView wired for the current type can arrive here; any other id
        // skips the switch and is only tracked.
        switch (v.getId()){
            case R.id.exit_watch_video_text://取消看视频
                EventTracker.getInstance().logEvent(bookId, "2047", "1-1",chapterId);
                dismiss();
                break;
            // No dismiss here, so the dialog stays open while the listener runs.
            case R.id.watch_video_text://看视频
                if (listener != null) {
                    listener.onWatchVideo();
                }
                break;
            case R.id.give_up_time_text://取消看视频
                EventTracker.getInstance().logEvent(bookId, "2049", "1-1",chapterId);
                dismiss();
                break;
            // Tapping the full-screen ad image triggers the same callback as the watch button.
            case R.id.image_ad://广告图片
                if (listener != null){
                    listener.onWatchVideo();
                }
                break;
            case R.id.close_image:
                dismiss();
                break;
            case R.id.confirm_text:
                EventTracker.getInstance().logEvent(bookId, "2046", "1-1",chapterId);
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface WatchListener{
        void onWatchVideo();
    }

    public void setListener(WatchListener listener) {
        this.listener = listener;
    }

    /**
     * Stores no time, so a type 2 or 3 dialog built here reads time as 0, the Bundle default for a
     * missing long.
     */
    public static RewardVideoAdDialog newInstance(int type, WatchListener listener,String bookId,String chapterId){
        RewardVideoAdDialog rewardVideoAdDialog = new RewardVideoAdDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", type);
        bundle.putString("bookId", bookId);
        bundle.putString("chapterId", chapterId);
        rewardVideoAdDialog.setListener(listener);
        rewardVideoAdDialog.setArguments(bundle);
        return rewardVideoAdDialog;
    }

    /**
     * Also stores imageUrl, which the type 4 branch of initView loads.
     */
    public static RewardVideoAdDialog newImageInstance(int type,String imageAdUrl, WatchListener listener,String bookId,String chapterId){
        RewardVideoAdDialog rewardVideoAdDialog = new RewardVideoAdDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", type);
        bundle.putString("bookId", bookId);
        bundle.putString("chapterId", chapterId);
        bundle.putString("imageUrl", imageAdUrl);
        rewardVideoAdDialog.setListener(listener);
        rewardVideoAdDialog.setArguments(bundle);
        return rewardVideoAdDialog;
    }

    /**
     * time feeds the type 2 title and the type 3 label; no listener is attached.
     */
    public static RewardVideoAdDialog newTimedInstance(int type, long time,String bookId,String chapterId){
        RewardVideoAdDialog rewardVideoAdDialog = new RewardVideoAdDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", type);
        bundle.putLong("time", time);
        bundle.putString("bookId", bookId);
        bundle.putString("chapterId", chapterId);
        rewardVideoAdDialog.setArguments(bundle);
        return rewardVideoAdDialog;
    }

    @Override
    protected void initView(Bundle arguments) {
        bookId = arguments.getString("bookId");
        chapterId = arguments.getString("chapterId");
        imageUrl = arguments.getString("imageUrl");
        Pair<Integer, Integer> wh = NetworkUtils.getScreenSize();
        // Example: a 1080px screen at density 3 gives 1080 - 300 = 780px.
        screenWidth = wh.first - NetworkUtils.dpToPx(100);
        if (arguments.getInt("showType") == 1) {
            findViewById(R.id.exit_watch_video_text).setOnClickListener(this);
            findViewById(R.id.watch_video_text).setOnClickListener(this);
        } else if (arguments.getInt("showType") == 2) {
            findViewById(R.id.give_up_time_text).setOnClickListener(this);
            titleText = findViewById(R.id.title_text);
            long time = arguments.getLong("time");
            // time is written as its decimal text into the dialog_title format string.
            titleText.setText(String.format(getResources().getString(R.string.dialog_title), String.valueOf(time)));
        } else if (arguments.getInt("showType") == 3) {
            findViewById(R.id.confirm_text).setOnClickListener(this);
            timeText = findViewById(R.id.time_text);
            long time = arguments.getLong("time");
            // The label is built by concatenating fixed text with time rather than from a string
            // resource.
            timeText.setText("完成观看视频，可免阅读器内广告"+time+"分钟");
        } else if (arguments.getInt("showType") == 4) {
            closeImage = findViewById(R.id.close_image);
            closeImage.setOnClickListener(this);
            adImage = findViewById(R.id.image_ad);
            adImage.setOnClickListener(this);
            // Glide is given the application context rather than the dialog's activity.
            Glide.with(getActivity().getApplicationContext()).asBitmap()
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
                            layoutParams.width = screenWidth;
                            // Keeps the bitmap's aspect ratio at the fixed width; e.g. width 780
                            // and a 600x900 bitmap give 780 / 600 * 900 = 1170.
                            layoutParams.height = (int) ((float)screenWidth * 1f / resource
                                    .getWidth() * resource.getHeight());
                            adImage.setLayoutParams(layoutParams);
                            adImage.setImageBitmap(resource);
                            // The close button is only made visible here, so it stays as the
                            // layout defines it until an image has loaded.
                            closeImage.setVisibility(View.VISIBLE);
                            closeImage.invalidate();
                            // Returning true tells Glide the result is handled, so Glide does not
                            // set it on the target; the bitmap was set explicitly above.
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false;
                        }
                    }).load(imageUrl).into(adImage);
        }
    }
}
