/*
 * Shows the ad below chapter content through AdDisplayHelper. Attaching restores the context and
 * click listener, subscribes to events and asks AdConfigHelper for a chapter content ad. A
 * matching event builds the helper once, shows the ad, then notifies the exposure callback, the
 * close group and the optional insert group. Detaching releases the helper and clears the context
 * and listener, which the next attach restores.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.listener.AdActionCallback;
import com.ixneren.ads.listener.AdExposureCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.R;
import com.zalratec.utils.AdDisplayHelper;

/**
 * 章后内容下的广告
 */
public class AdvtisementChapterContentView extends AdvtisementBaseView {

    private View rootView;
	
	private RelativeLayout containerLayout;
	
	private AdRelativeLayout imageLayout;

    private AdCloseGroup closeGroup;

    private AdDisplayHelper adHelper;
    private AdActionCallback chapterClickListener;
    /**
     * Kept out of release so onAttachedToWindow can restore chapterClickListener after the view is
     * detached and attached again.
     */
    private AdActionCallback savedClickListener;
    private View parentClickView;
    private AdExposureCallback exposureCallback;
    private AdInsertGroup insertGroup;
    

	public AdvtisementChapterContentView(Context context) {
		super(context);
	}

	public AdvtisementChapterContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_chapter_view, this, true);
		containerLayout = rootView.findViewById(R.id.ad_chapter_layout);
		closeGroup = rootView.findViewById(R.id.ad_close_group);
		// Unlike the banner view, the container is visible from the start.
		containerLayout.setVisibility(View.VISIBLE);
		imageLayout = rootView.findViewById(R.id.ad_chapter_image_layout);
	}
	
	@Override
	protected void release() {
	    if(adHelper != null){
	        adHelper.destroy();
	        adHelper = null;
	    }
		this.context = null;
		chapterClickListener = null;
		exposureCallback = null;
	}

	@Override
	protected void onPause() {
        if(adHelper != null){
            adHelper.onPause();
        }
	}

	@Override
	protected void onResume() {
	    if(adHelper != null){
	        adHelper.onResume();
	    }
	}

	public boolean isAdShowing() {
        if(adHelper != null){
            return adHelper.isPlaying();
        }
        return false;
	}

	@Override
	public void onEventMainThread(AdvertData data) {
		if (data != null && !TextUtils.isEmpty(data.getAdvId()) && data.getAdvId().equals(adId)) {
		    // Unwraps one ContextWrapper level when context is not itself an Activity; the result
		    // is cast to Activity below, so any other kind of context throws there.
		    final Context topActivity = context instanceof Activity? context : (context instanceof ContextWrapper ?((ContextWrapper) context).getBaseContext():context);
            // 如果没有传pageId,且context提供pageId,即读取其pageId
            if(TextUtils.isEmpty(pageId)){
                if(TextUtils.isEmpty(pageId)&&topActivity instanceof AnalyticsSupportedActivity){
                    pageId = ((AnalyticsSupportedActivity)topActivity).getPageId();
                }
            }
		    // Built on the first matching event and reused after that; release sets it back to
		    // null.
		    if(adHelper == null) {
		        adHelper = new AdDisplayHelper((Activity) topActivity,rootView, adId,pageId);
		    }
		    
			// A no-op default lets adShow be called without a null check.
			if (exposureCallback == null) {
			    exposureCallback = new AdExposureCallback() {

			        @Override
			        public void adShow(AdvertData data) {
			        }
			    };
			}

            adHelper.showAd(data,chapterClickListener);
            exposureCallback.adShow(data);

            closeGroup.setData(data);
			if (insertGroup != null) {
				insertGroup.setData(data);
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// release nulled context on the last detach; getContext brings it back.
		if (this.context == null) {
			this.context = getContext();
		}
		if (chapterClickListener == null) {
			chapterClickListener = savedClickListener;
		}
		super.registerEventBus(this);
        // The pending flag is set before the request goes out.
        AdConfigHelper.chapterContentAdPending = true;
		AdConfigHelper.requestChapterContentAd(false);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		super.unregisterEventBus(this);
		// The base onDetachedFromWindow has already run destroy and so release; this second call
		// finds adHelper null and only clears the fields again.
		release();
	}

	public void setOnChapterContentViewOnClickListener(AdActionCallback listener){
		this.chapterClickListener = listener;
		this.savedClickListener = listener;
	}

	/**
	 * 动态设置点击区域
	 * @param parentClickView
	 */
	public void setParentClickView(View parentClickView) {
		this.parentClickView = parentClickView;
	}

	public void setAdInsertGroup(AdInsertGroup adInsertGroup) {
		insertGroup = adInsertGroup;
	}

	/**
	 * 设置外部广告曝光回调
	 * @param exposureCallback
	 */
	public void setmIAdExposureCall(AdExposureCallback exposureCallback) {
		this.exposureCallback = exposureCallback;
	}
}
