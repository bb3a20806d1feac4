/*
 * Shows ADX native ads, which arrive as either a NatiAd or a FeedAd from the fftime SDK, inside
 * the shared insert layouts inherited from BaseInsertAction: mMainLayout is made visible and
 * mImageLayout receives the inflated ad view. Most show methods follow the same path: read source,
 * title, description, icon and image list from whichever SDK type was passed, inflate a style
 * layout, replace mImageLayout's children with it, fill the text, then load the first image with
 * Glide and report the outcome through AdReportCallback. Each style then hands the ad to its own
 * root and close click listeners. saveADXReportEvent does the display and click reporting, the
 * carousel style drives an AdCarouselTimer, and the video style returns whether it could show
 * anything. All methods touch views, so they belong on the Android main thread.
 */
package com.ads.insert.actionImp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.ads.utils.AdViewManager;
import com.ixneren.readerapi.utils.DensityUtil;
import com.ixneren.reader.ui.util.GlobalApp;
import com.common.util.image.ImageLoader;
import com.fftime.ffmob.ads.feed.FeedAd;
import com.fftime.ffmob.model.NatiAd;
import com.fftime.ffmob.video.CountdownClickListener;
import com.obsalio.bookreader.activity.ReaderActivity;

import java.util.List;

/**
 * Renders ADX native ads into the insert ad layout in the supported insert styles.
 */
public abstract class AdxInsertAction extends BaseInsertAction {

    /**
     * Passes the activity, ad position and the three shared views straight to BaseInsertAction,
     * which holds them as mActivity, mMainLayout, mImageLayout and mClosedLayout for every show
     * method here.
     */
    public AdxInsertAction(Activity activity,
                           String adPos,
                           RelativeLayout mainLayout,
                           RelativeLayout imageLayout,
                           ImageView closedLayout) {
        super(activity, adPos, mainLayout, imageLayout, closedLayout);
    }

    /**
     * Style codes are kept as strings, so any match against them is text equality: "6" matches,
     * but "06" or " 6" does not.
     */
    protected static final String AD_INSERT_STYLE_6 = "6";
    protected static final String AD_INSERT_STYLE_7 = "7";
    protected static final String AD_INSERT_STYLE_9 = "9";
    protected static final String AD_INSERT_STYLE_12 = "12";
    protected static final String AD_INSERT_STYLE_22 = "22";
    protected static final String AD_INSERT_STYLE_15 = "15";
    protected static final String AD_INSERT_STYLE_16 = "16";
    protected static final String AD_INSERT_STYLE_17 = "17";
    protected static final String AD_INSERT_STYLE_18 = "18";
    protected static final String AD_INSERT_STYLE_20 = "20";
    protected static final String AD_INSERT_STYLE_23 = "23";
    protected static final String AD_INSERT_STYLE_24 = "24";
    protected static final String AD_INSERT_STYLE_31 = "31";

    /**
     * Reports the display or click of an ADX ad; nothing is reported inside the reader.
     */
    public void saveADXReportEvent(View view,
                                   Object nativeAd,
                                   boolean isDisplay,
                                   AdvertData advertData,
                                   int isShowClick,
                                   String... referer) {
        // A missing ad or a gone or finishing activity ends the call before anything is built or
        // sent, so neither the SDK exposure call nor any server report happens.
        if (null == advertData || null == mActivity || mActivity.isFinishing()) {
            return;
        }

        // The report info is built from the ad id plus any referer values, but it is read only by
        // the reportEvent call in the non-reader branch below.
        String strReporoInfo = AdReportUtil.getReportInfo(advertData.getAdId(), referer);
        if (mActivity instanceof ReaderActivity) {
        } else {
            // On display the SDK is told about the exposure in its own way: NatiAd through
            // display(), FeedAd through onExposed with the shown view; any other object gets no
            // SDK call but still reaches the reports below.
            if (isDisplay) {
                if (nativeAd instanceof NatiAd) {
                    ((NatiAd) nativeAd).display();
                } else if (nativeAd instanceof FeedAd) {
                    ((FeedAd) nativeAd).onExposed(view);
                }
                // The extra SDK event, sent with the fixed code 3, is gated by the app-wide report
                // switch, while the reportShow/reportEvent choice that follows is not.
                if (GlobalApp.getInstance().isAdReportEnabled()) {
                    AdReportUtil.reportSdkEvent(advertData.getAdvId(), advertData.getSdkId(), 3, null);
                }
            }
            // This choice runs whether or not isDisplay is set. For example, isDisplay=true with
            // isShowClick=1 gives the SDK exposure, the optional SDK event and reportShow;
            // isDisplay=false with isShowClick=0 sends only reportEvent with the referer-based
            // info.
            if (1 == isShowClick) {
                AdReportUtil.reportShow((Context) mActivity, advertData.getAdvId(), advertData);
            } else {
                AdReportUtil.reportEvent(advertData, strReporoInfo);
            }
        }
    }

    /**
     * Builds the style 12 view: title, description, the "WADK" label, an optional icon and the
     * first image. Success or failure arrives through mIADReportCallback, at once when there are
     * no images and later from Glide otherwise. Failures here carry "errortype:1" as well as
     * "sdkre:0", unlike the other styles.
     */
    public void showADXNativeAd(final AdvertData advertData,
                                Object gdtAd,
                                final AdActionCallback adStartCallback,
                                final AdReportCallback mIADReportCallback) {
        String title = null;
        ViewGroup container;
        String desc = null;
        List<String> imgs = null;
        String titleDesc = null;
        String icon = null;
        // Both SDK types expose the same data under slightly different getters, so they are
        // unpacked into locals; any other object leaves every field null, which produces an empty
        // layout and an immediate failure report because imgs stays null.
        if (gdtAd instanceof NatiAd) {
            NatiAd nativeAd = (NatiAd) gdtAd;
            title = nativeAd.getSource();
            desc = nativeAd.getDesc();
            imgs = nativeAd.getImgs();
            titleDesc = nativeAd.getTitle();
            icon = nativeAd.getIcon();
        } else if (gdtAd instanceof FeedAd) {
            FeedAd ffmoobAd = (FeedAd) gdtAd;
            title = ffmoobAd.getSource();
            desc = ffmoobAd.getDesc();
            imgs = ffmoobAd.getImgList();
            titleDesc = ffmoobAd.getTitle();
            icon = ffmoobAd.getIcon();
        }

        // Inflating with a null root drops the layout's own root layout_ parameters; the view is
        // sized only by mImageLayout and the match_parent/wrap_content params set on it.
        container = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.feifanmob_insert_style_12, null);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // mImageLayout is cleared before the new view is added, so each call shows exactly one ad
        // view and whatever earlier style was there is gone.
        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.removeAllViews();
        mImageLayout.addView(container);
        mImageLayout.postInvalidate();
        ImageView cancel = container.findViewById(R.id.img_close);
        TextView contentDesc = container.findViewById(R.id.mjdp_text);
        TextView contentTitle = container.findViewById(R.id.mjd_title);
        TextView sp = container.findViewById(R.id.mjdp_more_text);
        sp.setVisibility(View.VISIBLE);
        // Colors come from the base class, so the text follows whatever theme it reports rather
        // than the colors in the layout file.
        contentTitle.setTextColor(getTitleColor());
        contentDesc.setTextColor(getDescColor());
        // The ad's title wins and the source is only a fallback. For example, a title of "" with a
        // source of "Books" shows "Books"; if both are empty the title view is left blank.
        String cTitle = TextUtils.isEmpty(titleDesc) ? title : titleDesc;

        // An empty description only hides its view; setText still runs, so the view holds the
        // (empty) value if it is shown again later.
        if (TextUtils.isEmpty(desc)) {
            contentDesc.setVisibility(View.GONE);
        }
        contentDesc.setText(desc);
        contentTitle.setText(cTitle);
        sp.setText("WADK");

        ImageView avatarView = container.findViewById(R.id.mjwdp_logo);
        // The icon is optional: with no icon URL the logo view keeps whatever the layout defines.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.with(avatarView).load(icon);
        }

        final ImageView img = container.findViewById(R.id.mjdp_img);
        // With no image the failure is reported synchronously, before the click listeners below
        // are attached, so a callback that reacts at once sees a view that does not respond to
        // taps yet.
        if (null == imgs || 0 == imgs.size()) {
            mIADReportCallback.onResult(false, "sdkre:" + 0);
        } else {
            // Loading through the application context ties the request to the application
            // lifecycle rather than the activity, so leaving the activity does not cancel it. Only
            // the first image URL is used even when the ad carries several.
            com.bumptech.glide.Glide.with(mActivity.getApplication())
                    .asBitmap()
                    .load(imgs.get(0))
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A network or decode failure and a rejected bitmap below send the
                            // same failure values, so the callback cannot tell them apart.
                            mIADReportCallback.onResult(false, "errortype:1", "sdkre:0");
                            // Returning false lets Glide go on to its normal target handling for
                            // the into(img) call instead of treating the event as consumed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Success is reported only when the base class's glideCompleted
                            // accepts the bitmap for this view; a false result becomes the same
                            // failure report as a load error.
                            if (glideCompleted(img, bitmap)) {
                                mIADReportCallback.onResult(true);
                            } else {
                                mIADReportCallback.onResult(false, "errortype:1", "sdkre:0");
                            }
                            return false;
                        }
                    }).into(img);
        }

        // The root view and the close button get separate listeners built from this action, so
        // click handling and close handling live outside this method.
        container.setOnClickListener(new Style12RootClickListener(this, gdtAd, advertData, adStartCallback));
        cancel.setOnClickListener(new Style12ButtonClickListener(this, advertData, adStartCallback));
    }

    /**
     * Builds the style 15 view from title, description and first image, with no icon. Failures
     * send only "sdkre:0". The outcome reaches mIADReportCallback immediately when there is no
     * image, otherwise from Glide.
     */
    public void showADXStyle15(final AdvertData advertData,
                               Object gdtAd,
                               final AdActionCallback adStartCallback,
                               final AdReportCallback mIADReportCallback) {

        String title = null;
        ViewGroup container;
        String desc = null;
        String titleDesc = null;
        List<String> imgs = null;
        if (gdtAd instanceof NatiAd) {
            NatiAd nativeAd = (NatiAd) gdtAd;
            title = nativeAd.getSource();
            desc = nativeAd.getDesc();
            titleDesc = nativeAd.getTitle();
            imgs = nativeAd.getImgs();
        } else if (gdtAd instanceof FeedAd) {
            FeedAd ffmoobAd = (FeedAd) gdtAd;
            title = ffmoobAd.getSource();
            desc = ffmoobAd.getDesc();
            titleDesc = ffmoobAd.getTitle();
            imgs = ffmoobAd.getImgList();

        }

        // Inflating against mImageLayout without attaching keeps the layout file's root layout_
        // parameters, which differs from the null-root inflation in style 12 and style 22.
        container = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.feifanmob_insert_style15, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.removeAllViews();
        mImageLayout.addView(container);
        mImageLayout.postInvalidate();

        TextView sourceTxtView = container.findViewById(R.id.mjtf_srv);
        TextView adContentDescView = container.findViewById(R.id.mjdp_text);
        TextView adTitleTxtView = container.findViewById(R.id.mjd_title);
        ImageView cancelImgView = container.findViewById(R.id.img_cancel);

        // Only the description color is taken from the base class here; the title keeps the color
        // from the layout file.
        adContentDescView.setTextColor(getDescColor());
        String cTitle = TextUtils.isEmpty(titleDesc) ? title : titleDesc;

        if (TextUtils.isEmpty(desc)) {
            adContentDescView.setVisibility(View.GONE);
        }

        sourceTxtView.setText("WADK");
        adContentDescView.setText(desc);
        adTitleTxtView.setText(cTitle);
        final ImageView img = container.findViewById(R.id.mjdp_img);
        // An ad without images is reported as failed at once, and the image view stays empty while
        // the text is still shown.
        if (null == imgs || 0 == imgs.size()) {
            mIADReportCallback.onResult(false, "sdkre:" + 0);
        } else {
            com.bumptech.glide.Glide.with(mActivity.getApplication())
                    .asBitmap()
                    .load(imgs.get(0))
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Load failures and rejected bitmaps produce identical "sdkre:0"
                            // reports.
                            mIADReportCallback.onResult(false, "sdkre:0");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (glideCompleted(img, bitmap)) {
                                mIADReportCallback.onResult(true);
                            } else {
                                mIADReportCallback.onResult(false, "sdkre:0");
                            }
                            return false;
                        }
                    }).into(img);
        }

        // Listeners are attached after the load is started; the Glide callback may arrive before
        // or after this point.
        container.setOnClickListener(new Style15RootClickListener(this, gdtAd, advertData, adStartCallback));
        cancelImgView.setOnClickListener(new Style15ButtonClickListener(this, advertData, adStartCallback));
    }

    /**
     * Builds the style 16 view, with the same data and flow as style 15 but themed title and
     * description colors and its own layout and listeners.
     */
    public void showADXStyle16(final AdvertData advertData,
                               Object gdtAd,
                               final AdActionCallback adStartCallback,
                               final AdReportCallback mIADReportCallback) {
        String title = null;
        ViewGroup container;
        String desc = null;
        List<String> imgs = null;
        String titleDesc = null;
        if (gdtAd instanceof NatiAd) {
            NatiAd nativeAd = (NatiAd) gdtAd;
            title = nativeAd.getSource();
            desc = nativeAd.getDesc();
            imgs = nativeAd.getImgs();
            titleDesc = nativeAd.getTitle();
        } else if (gdtAd instanceof FeedAd) {
            FeedAd ffmoobAd = (FeedAd) gdtAd;
            title = ffmoobAd.getSource();
            desc = ffmoobAd.getDesc();
            imgs = ffmoobAd.getImgList();
            titleDesc = ffmoobAd.getTitle();
        }

        container = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.feifanmob_insert_style16, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.removeAllViews();
        mImageLayout.addView(container);
        mImageLayout.postInvalidate();
        TextView sourceTxtView = container.findViewById(R.id.mjtf_srv);
        TextView adContentDescView = container.findViewById(R.id.mjdp_text);
        TextView adTitleTxtView = container.findViewById(R.id.mjd_title);
        ImageView cancelImgView = container.findViewById(R.id.img_cancel);
        // Both colors are themed here, unlike style 15, which themes only the description.
        adTitleTxtView.setTextColor(getTitleColor());
        adContentDescView.setTextColor(getDescColor());
        String cTitle = TextUtils.isEmpty(titleDesc) ? title : titleDesc;
        if (TextUtils.isEmpty(desc)) {
            adContentDescView.setVisibility(View.GONE);
        }
        sourceTxtView.setText("WADK");
        adContentDescView.setText(desc);
        adTitleTxtView.setText(cTitle);
        final ImageView img = container.findViewById(R.id.mjdp_img);
        if (null == imgs || 0 == imgs.size()) {
            mIADReportCallback.onResult(false, "sdkre:" + 0);
        } else {
            com.bumptech.glide.Glide.with(mActivity.getApplication())
                    .asBitmap()
                    .load(imgs.get(0))
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            mIADReportCallback.onResult(false, "sdkre:0");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (glideCompleted(img, bitmap)) {
                                mIADReportCallback.onResult(true);
                            } else {
                                mIADReportCallback.onResult(false, "sdkre:0");
                            }
                            return false;
                        }
                    }).into(img);
        }
        container.setOnClickListener(new Style16RootClickListener(this, gdtAd, advertData, adStartCallback));
        cancelImgView.setOnClickListener(new Style16ButtonClickListener(this, advertData, adStartCallback));
    }


    /**
     * Builds the image-only style 17 view: only the first image, the "WADK" label and a close
     * button with a fixed background. Title and description are not shown.
     */
    public void showADXStyle17(final AdvertData advertData,
                               Object gdtAd,
                               final AdActionCallback adStartCallback,
                               final AdReportCallback mIADReportCallback) {
        ViewGroup container;
        List<String> imgs = null;
        // Only the image list affects the view. The getSource results in both branches are not
        // stored.
        if (gdtAd instanceof NatiAd) {
            NatiAd nativeAd = (NatiAd) gdtAd;
            nativeAd.getSource();
            imgs = nativeAd.getImgs();
        } else if (gdtAd instanceof FeedAd) {
            FeedAd ffmoobAd = (FeedAd) gdtAd;
            ffmoobAd.getSource();
            imgs = ffmoobAd.getImgList();

        }

        container = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.feifanmob_insert_style17, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.removeAllViews();
        mImageLayout.addView(container);
        mImageLayout.postInvalidate();
        final ImageView img = container.findViewById(R.id.mjdp_img);
        ImageView cancelImgView = container.findViewById(R.id.img_cancel);
        // The close button's look is set in code rather than by the layout, so changing the layout
        // alone does not change this icon.
        cancelImgView.setBackgroundResource(R.drawable.feifanmob_insert_style6_17);
        TextView sourceTxtView = container.findViewById(R.id.mjtf_srv);
        sourceTxtView.setText("WADK");
        // Same rule as the other styles: no images means an immediate "sdkre:0" failure and an
        // empty image view.
        if (null == imgs || 0 == imgs.size()) {
            mIADReportCallback.onResult(false, "sdkre:" + 0);
        } else {
            com.bumptech.glide.Glide.with(mActivity.getApplication())
                    .asBitmap()
                    .load(imgs.get(0))
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            mIADReportCallback.onResult(false, "sdkre:0");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (glideCompleted(img, bitmap)) {
                                mIADReportCallback.onResult(true);
                            } else {
                                mIADReportCallback.onResult(false, "sdkre:0");
                            }
                            return false;
                        }
                    }).into(img);
        }

        container.setOnClickListener(new Style17RootClickListener(this, gdtAd, advertData, adStartCallback));
        cancelImgView.setOnClickListener(new Style17ButtonClickListener(this, advertData, adStartCallback));

    }

    /**
     * Builds the image-only style 18 view with the first image and the "WADK" label; it is style
     * 17 without the fixed close-button background.
     */
    public void showADXStyle18(final AdvertData advertData,
                               Object gdtAd,
                               final AdActionCallback adStartCallback,
                               final AdReportCallback mIADReportCallback) {
        ViewGroup container;
        List<String> imgs = null;
        if (gdtAd instanceof NatiAd) {
            NatiAd nativeAd = (NatiAd) gdtAd;
            nativeAd.getSource();
            imgs = nativeAd.getImgs();
        } else if (gdtAd instanceof FeedAd) {
            FeedAd ffmoobAd = (FeedAd) gdtAd;
            ffmoobAd.getSource();
            imgs = ffmoobAd.getImgList();
        }

        container = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.feifanmob_insert_style18, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.removeAllViews();
        mImageLayout.addView(container);
        mImageLayout.postInvalidate();
        // No text from the ad is shown in this style; the label is the only text set.
        TextView sourceTxtView = container.findViewById(R.id.mjtf_srv);
        sourceTxtView.setText("WADK");
        final ImageView img = container.findViewById(R.id.mjdp_img);
        if (null == imgs || 0 == imgs.size()) {
            mIADReportCallback.onResult(false, "sdkre:" + 0);
        } else {
            com.bumptech.glide.Glide.with(mActivity.getApplication())
                    .asBitmap()
                    .load(imgs.get(0))
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            mIADReportCallback.onResult(false, "sdkre:0");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (glideCompleted(img, bitmap)) {
                                mIADReportCallback.onResult(true);
                            } else {
                                mIADReportCallback.onResult(false, "sdkre:0");
                            }
                            return false;
                        }
                    }).into(img);
        }

        container.setOnClickListener(new Style18RootClickListener(this, gdtAd, advertData, adStartCallback));
        // The close button is looked up after the root listener is attached, which makes no
        // difference since both views already exist in the inflated layout.
        ImageView cancelImgView = container.findViewById(R.id.img_cancel);
        cancelImgView.setOnClickListener(new Style18ButtonClickListener(this, advertData, adStartCallback));
    }

    /**
     * Builds the style 20 view, which adds the ad icon to the style 16 fields. Failures report
     * "sdkre:0" and success follows glideCompleted.
     */
    public void showADXStyle20(final AdvertData advertData,
                               Object gdtAd,
                               final AdActionCallback adStartCallback,
                               final AdReportCallback mIADReportCallback) {
        String title = null;
        ViewGroup container;
        String desc = null;
        List<String> imgs = null;
        String titleDesc = null;
        String icon = null;
        if (gdtAd instanceof NatiAd) {
            NatiAd nativeAd = (NatiAd) gdtAd;
            title = nativeAd.getSource();
            desc = nativeAd.getDesc();
            imgs = nativeAd.getImgs();
            titleDesc = nativeAd.getTitle();
            icon = nativeAd.getIcon();
        } else if (gdtAd instanceof FeedAd) {
            FeedAd ffmoobAd = (FeedAd) gdtAd;
            title = ffmoobAd.getSource();
            desc = ffmoobAd.getDesc();
            imgs = ffmoobAd.getImgList();
            titleDesc = ffmoobAd.getTitle();
            icon = ffmoobAd.getIcon();
        }

        container = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.feifanmob_insert_style20, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.removeAllViews();
        mImageLayout.addView(container);
        mImageLayout.postInvalidate();
        TextView sourceTxtView = container.findViewById(R.id.mjtf_srv);
        TextView adContentDescView = container.findViewById(R.id.mjdp_text);
        TextView titleTxtView = container.findViewById(R.id.mjd_title);
        ImageView cancelImgView = container.findViewById(R.id.img_cancel);
        titleTxtView.setTextColor(getTitleColor());
        adContentDescView.setTextColor(getDescColor());
        // Same fallback as the other text styles: the source is shown only when the title is
        // empty.
        String cTitle = TextUtils.isEmpty(titleDesc) ? title : titleDesc;

        if (TextUtils.isEmpty(desc)) {
            adContentDescView.setVisibility(View.GONE);
        }

        sourceTxtView.setText("WADK");
        adContentDescView.setText(desc);
        titleTxtView.setText(cTitle);

        // The icon loads through ImageLoader with no result handling, so only the main image
        // decides the reported outcome.
        ImageView avatarView = container.findViewById(R.id.mjwdp_logo);
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.with(avatarView).load(icon);
        }
        final ImageView img = container.findViewById(R.id.mjdp_img);
        if (null == imgs || 0 == imgs.size()) {
            mIADReportCallback.onResult(false, "sdkre:" + 0);
        } else {
            com.bumptech.glide.Glide.with(mActivity.getApplication())
                    .asBitmap()
                    .load(imgs.get(0))
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            mIADReportCallback.onResult(false, "sdkre:0");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (glideCompleted(img, bitmap)) {
                                mIADReportCallback.onResult(true);
                            } else {
                                mIADReportCallback.onResult(false, "sdkre:0");
                            }
                            return false;
                        }
                    }).into(img);
        }
        // Clicks on the whole view and on the close button go to separate style 20 listeners.
        container.setOnClickListener(new Style20RootClickListener(this, gdtAd, advertData, adStartCallback));
        cancelImgView.setOnClickListener(new Style20ButtonClickListener(this, advertData, adStartCallback));

    }

    /**
     * Builds the style 22 view from a NatiAd only, showing the "WADK" label, the title and the
     * first image. Unlike the other image styles it always starts a Glide load, even without
     * images, and failures can carry the loader's error message.
     */
    public void showADXStyle22(final AdvertData advertData,
                               NatiAd nativeAd,
                               final AdActionCallback adStartCallback,
                               final AdReportCallback mIADReportCallback) {
        RelativeLayout container;
        // Null-root inflation, as in style 12, so the layout file's root layout_ parameters are
        // dropped and mImageLayout's params size the view.
        container = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.feifanmob_insert_style22, null);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.removeAllViews();
        mImageLayout.addView(container);
        mImageLayout.postInvalidate();

        ImageView cancel = container.findViewById(R.id.img_close);
        TextView sp = container.findViewById(R.id.mjdp_more_text);
        sp.setVisibility(View.VISIBLE);
        sp.setText("WADK");
        TextView contentTitle = container.findViewById(R.id.mjd_title);
        // A missing title hides the title view instead of falling back to the source as the other
        // styles do.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            contentTitle.setText(nativeAd.getTitle());
        } else {
            contentTitle.setVisibility(View.GONE);
        }
        final ImageView img = container.findViewById(R.id.mjdp_img);
        // The URL defaults to an empty string, so the no-image case is not reported up front.
        // Whatever the loader does with that value is what reaches the callback.
        String url = "";
        if (nativeAd.getImgs() != null && nativeAd.getImgs().size() > 0) {
            url = nativeAd.getImgs().get(0);
        }
        // Requested through the application context, so the load is not cancelled when the
        // activity stops.
        com.bumptech.glide.Glide.with(mActivity.getApplication())
                .asBitmap()
                .load(url)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The failure message includes the GlideException text when one is given.
                        // For example, a failure without an exception reports "sdkre:0", while one
                        // with a message m reports "sdkre:" followed by m.
                        mIADReportCallback.onResult(false, "sdkre:" + (e != null ? e.getMessage() : "0"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (glideCompleted(img, bitmap)) {
                            mIADReportCallback.onResult(true);
                        } else {
                            mIADReportCallback.onResult(false, "sdkre:" + 0);
                        }
                        return false;
                    }
                })
                .into(img);
        // The listeners receive the NatiAd directly, since this style accepts no FeedAd.
        container.setOnClickListener(new Style22RootClickListener(this, nativeAd, advertData, adStartCallback));
        cancel.setOnClickListener(new Style22ButtonClickListener(this, advertData, adStartCallback));

    }

    /**
     * Has an empty body, so a call builds no view, attaches no listener and reports nothing.
     */
    protected void showADXStyle23(final AdvertData advertData,
                                  Object gdtAd,
                                  final AdActionCallback adStartCallback) {

    }

    /**
     * Shows a carousel icon: one small square image added to mImageLayout. Its click goes to the
     * carousel listener, a timer is set from the ad's carousel time, and the display is reported
     * both to the server and to the SDK. A missing image makes the timer skip instead.
     */
    public void showADXStyle25(final AdvertData advertData,
                               Object cheshire_ad_object,
                               final AdActionCallback adStartCallback,
                               final AdCarouselTimer adCarouselTime) {

        // The icon is a 65dp square, converted to pixels for the current screen by DensityUtil.
        int imgHeightPx = DensityUtil.dp2px(mActivity, 65.0F);
        ImageView img_icon;

        // Either SDK type supplies the image list. Any other object leaves it null, which leads to
        // the skip below.
        List<String> imgList = null;
        if (cheshire_ad_object instanceof NatiAd) {
            imgList = ((NatiAd) cheshire_ad_object).getImgs();
        } else if (cheshire_ad_object instanceof FeedAd) {
            imgList = ((FeedAd) cheshire_ad_object).getImgList();
        }
        String imgUrl = null;
        if (null != imgList && imgList.size() > 0) {
            imgUrl = imgList.get(0);
        }
        // A missing first image asks the carousel to skip, and no setup below runs: no icon view,
        // click handler, timer or exposure report.
        if (TextUtils.isEmpty(imgUrl)) {
            adCarouselTime.skip();
            return;
        }

        mMainLayout.setVisibility(View.VISIBLE);
        img_icon = new ImageView(mActivity);
        // mImageLayout is not cleared here, so the icon is added beside any views already in it,
        // at imgHeightPx by imgHeightPx.
        mImageLayout.addView(img_icon, imgHeightPx, imgHeightPx);
        img_icon.setOnClickListener(new Style25ClickListener(this,
                cheshire_ad_object,
                advertData,
                adCarouselTime));

        // FIT_XY stretches the image to the square, so non-square images are distorted rather than
        // cropped.
        img_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        com.bumptech.glide.Glide.with(mActivity.getApplication())
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(img_icon);

        // carousel interval is at least 30 seconds
        if (advertData.getCarouselTime() > 0) {
            // Seconds become milliseconds before the floor is applied. For example, 10 gives
            // 10000, which is raised to 30000; 45 gives 45000. A value of 0 or less skips this
            // block, so the timer is never started.
            long millisInFuture = advertData.getCarouselTime() * 1000;
            if (millisInFuture < 30 * 1000) {
                millisInFuture = 30 * 1000;
            }
            // The timer starts only after the icon and its click listener exist, so a tick cannot
            // find the layout half-built.
            adCarouselTime.start(millisInFuture);
        }

        // The close view is attached through AdViewManager rather than wired here, and no close
        // callback is passed.
        AdViewManager.getInstance().attachCloseView(mImageLayout, mClosedLayout, null, false);
        mMainLayout.invalidate();
        // The show report is sent with a null Context, unlike saveADXReportEvent, which passes the
        // activity.
        AdReportUtil.reportShow((Context) null, advertData.getAdvId(), advertData);
        // The SDK exposure follows the same split as in saveADXReportEvent, except that FeedAd is
        // told about mImageLayout as the exposed view.
        if (cheshire_ad_object instanceof NatiAd) {
            ((NatiAd) cheshire_ad_object).display();
        } else if (cheshire_ad_object instanceof FeedAd) {
            ((FeedAd) cheshire_ad_object).onExposed(mImageLayout);
        }
    }

    /**
     * Shows a NatiAd video in the style 21 layout and returns true. It returns false when the ad
     * has no video view, and in that case no view is touched, so the caller can try another style.
     */
    public boolean showADXVideo(final AdvertData advertData,
                                NatiAd nativeAd,
                                final AdActionCallback adStartCallback,
                                final AdReportCallback mIADReportCallback) {
        ViewGroup container;
        // The video view is fetched first because its absence must stop the method before
        // mMainLayout is made visible or mImageLayout is cleared.
        CountdownClickListener video = nativeAd.getVideoAdView();
        if (video == null) {
            return false;
        }
        container = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.feifanmob_insert_style21, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.removeAllViews();
        mImageLayout.addView(container);
        mImageLayout.postInvalidate();
        // clk is given the activity and the container only after the container is attached to
        // mImageLayout.
        nativeAd.clk(mActivity, container);
        ImageView logo = container.findViewById(R.id.mjwdp_logo);
        logo.setVisibility(View.GONE);
        TextView contentTitle = container.findViewById(R.id.mjd_title);
        contentTitle.setTextColor(getTitleColor());
        // A missing title falls back to a fixed Chinese sponsor label, so the title view is never
        // blank.
        contentTitle.setText(TextUtils.isEmpty(nativeAd.getTitle()) ? "赞助商广告" : nativeAd.getTitle());
        RelativeLayout video_container = container.findViewById(R.id.content_video);
        TextView sp = container.findViewById(R.id.mjwdp_logo_flag);
        sp.setText("WADK");
        ImageView cancel = container.findViewById(R.id.img_cancel);
        // Playback events go to VideoPlayListener, which receives the video container, the video
        // view and mIADReportCallback. This method itself never calls the report callback.
        video.setVideoListener(new VideoPlayListener(this, video_container, video, mIADReportCallback));
        container.setOnClickListener(new ShowVideoClickListener(this, advertData, nativeAd, adStartCallback));
        // The close listener gets no AdActionCallback, unlike the close buttons of the image
        // styles.
        cancel.setOnClickListener(new ShowVideoButtonClickListener(this, advertData));
        return true;
    }


}
