/*
 * Chapter-end ad view: building it inflates the layout and, through bindContext, registers for
 * events and requests a chapter-end ad at once. A matching event stores the data and shows it
 * through a ChapterEndAdHelper built once. Because destroy does nothing here, removing the view
 * from the window keeps the helper and the event registration; detach() is the real teardown.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.listener.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.ChapterEndAdHelper;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.mianfeia.book.R;
import com.zalratec.manager.ChapaterEndAdManmager;

public class AdvtisementChapterEndAdView extends AdvtisementBaseView {

    private AdvertData currentData;
	private ChapterEndAdHelper endAdHelper;
	private AdActionCallback chapterClickListener;
	private ChapaterEndAdManmager endAdManager;

	/**
	 * 更新进度
	 */
	public void updateProgress(int seekPercent) {
		if(endAdHelper!=null){
			endAdHelper.updateProgress(seekPercent);
		}
	}

	@Override
	protected void initViews() {
		LayoutInflater.from(context).inflate(R.layout.ad_chapter_end_ad_view, this, true);
		// Runs during construction, before setEndAdManager can be called, so the manager is null
		// and the context stays as passed; with the Context-only constructor autoLoad is false and
		// no registration happens.
		bindContext();
	}

	@Override
	protected void release() {
		if(endAdHelper!=null){
			endAdHelper.destroy();
			endAdHelper = null;
		}
		this.context = null;
		this.chapterClickListener = null;
	}

	public void getAdData() {
		AdConfigHelper.chapterEndAdPending = true;
		AdConfigHelper.requestChapterEndAd(false);
	}

	public AdvtisementChapterEndAdView(Context context) {
		super(context);
	}

	public AdvtisementChapterEndAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStyle(String style) {

	}

	/**
	 * The base onDetachedFromWindow calls destroy, so this override leaves the view intact when it
	 * leaves the window.
	 */
	@Override
	protected void destroy() {
		// do nothing
	}

	@Override
	protected void onPause() {
		// do nothing
	}

	@Override
	protected void onResume() {
		// do nothing
	}


	public void setVodeoImg(boolean isVideo) {
		// do nothing
	}


	/**
	 * 计算当前位置与广告阈值的比值, 无法计算时返回-1
	 * 
	 * @return
	 */
	public float getReadRatio() {
		// Example: if getScreenSize().first is 1080 and the helper reports 270 clicks, the result
		// is 4.0; with no clicks, antimisoperation 1 and upanddown 540 it is 2.0; otherwise -1. An
		// upanddown of 0 gives Infinity, not -1.
		boolean resetClick = false;
		int clickNum = -1;
		
		if (endAdHelper != null) {
			clickNum = endAdHelper.getClickNum();
		}
		if (clickNum > 0) {
			return  NetworkUtils.getScreenSize().first * 1.0F / clickNum;
		}
		if (null == currentData) {
			return -1f;
		}
		resetClick = (currentData.getAntimisoperation() == 1);
		if (resetClick) {
			return (NetworkUtils.getScreenSize().first * 1.0F
					/ currentData.getUpanddown());
		}
		return -1f;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

    public void bindContext() {
        if (endAdManager != null) {
            context = endAdManager.getContext();
        }
        // A later call after setEndAdManager switches to the manager's context and requests again;
        // the isRegistered check avoids registering twice.
        super.registerEventBus(this);
        getAdData();
    }

	/**
	 * 刷新广告
	 */
   	public void refresh() {
   		if (endAdHelper != null) {
   			endAdHelper.refresh();
   		}
   	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 销毁Detach掉View
	 */
	public void detach() {
		super.unregisterEventBus(this);
		// super.destroy runs the base teardown, including this class's release, so endAdHelper is
		// already null at the next check.
		super.destroy();
		if (endAdHelper != null) {
			endAdHelper.destroy();
			endAdHelper = null;
		}
	}

	@Override
	public void onEventMainThread(AdvertData data) {
		if (data != null && !TextUtils.isEmpty(data.getAdvId()) && data.getAdvId().equals(adId)) {
		    final Context topActivity = context instanceof Activity? context : (context instanceof ContextWrapper ?((ContextWrapper) context).getBaseContext():context);
            // 如果没有传pageId,且context提供pageId,即读取其pageId
            if (TextUtils.isEmpty(pageId)) {
                if (TextUtils.isEmpty(pageId) && topActivity instanceof AnalyticsSupportedActivity) {
                    pageId = ((AnalyticsSupportedActivity) topActivity).getPageId();
                }
            }
		    // Kept so getReadRatio can use it.
		    currentData = data;
		    if(endAdHelper==null){
		        // Needs an Activity for the cast; it is built once and reused for later events.
		        endAdHelper = new ChapterEndAdHelper((Activity) topActivity, this, adId, pageId);
		    }

            endAdHelper.showAd(data,chapterClickListener);
		}
	}

	/**
	 * 章后广告的管理者
	 * 
	 * @param endAdManager
	 */
	public void setEndAdManager(ChapaterEndAdManmager endAdManager) {
		this.endAdManager = endAdManager;
	}

	public void setOnChapterContentViewOnClickListener(AdActionCallback listener) {
        this.chapterClickListener = listener;
    }

}
