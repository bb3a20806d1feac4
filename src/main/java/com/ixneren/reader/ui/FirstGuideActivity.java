/*
 * Shows a one-page first-run guide. onCreate inflates a single guide view, hides its mask view and
 * attaches click listeners to both. It then hands the page list to an inner PagerAdapter that adds
 * and removes those same View objects. The activity registers itself with GlobalApp on create and
 * unregisters on destroy. Page start and end are reported to Umeng analytics around resume and
 * pause.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends Activity {

	private ViewPager viewPager;
	/**
	 * Backs the pager adapter, which uses these View instances as its page keys.
	 */
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.apply(this);
		setContentView(2131493115);
		viewPager = findViewById(R.id.activity_guide_viewpager);
		viewPager.setVisibility(View.VISIBLE);

		View view = LayoutInflater.from(this).inflate(2131493635, null);
		View mengceng = view.findViewById(R.id.guide_mengce);
		mengceng.setVisibility(View.GONE);

		mengceng.setOnClickListener(new GuideMaskClickListener(this));

		pages.add(view);

		view.setOnClickListener(new GuidePageClickListener(this));

		viewPager.setAdapter(new GuidePagerAdapter());

		// Passing false jumps to the first page without a scroll animation.
		viewPager.setCurrentItem(0, false);
		// Paired with the unregister call in onDestroy.
		GlobalApp.getInstance().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GlobalApp.getInstance().unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics exceptions are swallowed so they cannot interrupt pausing the activity.
		try {
			MobclickAgent.onPageEnd(this.getClass().getName());
			MobclickAgent.onPause(this);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobclickAgent.onPageStart(this.getClass().getName());
			MobclickAgent.onResume(this);
		} catch (Exception e) {

		}
	}

	/**
	 * 创建 FirstGuideActivity Intent
	 *
	 * @param context
	 *         上下文对象
	 * @return 用于启动FirstGuideActivity 的Intent
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, FirstGuideActivity.class);
	}

	private class GuidePagerAdapter extends PagerAdapter {
		/**
		 * Removes the page view at this position from the pager. The view stays in pages and is
		 * added again when the page is instantiated.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = pages.get(position);
			((ViewPager) container).addView(view);
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No pager state is saved, and restoreState ignores whatever it is given.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Builds a full-size image view from a drawable resource, stretched with FIT_XY to fill both
	 * dimensions.
	 */
	private ImageView createGuideImage(int guideImage) {

		ImageView img = new ImageView(this);
		img.setImageResource(guideImage);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);

		return img;
	}

	@SensorsDataInstrumented
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passes intents delivered to the running activity on to the push tracker.
		PushAutoTrackHelper.onNewIntent(this, intent);
	}
}
