/*
 * Activity that receives WeChat SDK events: on creation and on each new intent it hands the
 * current intent, plus itself as the event handler, to WXPayManager, and onResp forwards each
 * response object there; onReq only logs.
 */
package com.brilevo.book.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixneren.reader.thirdpay.WXPayManager;
import com.common.libraries.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 类描述：微信支付回调页面。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXPayManager.a().a(getIntent(), this);
		LogUtils.debug(TAG, "onCreate");
	}


	@Override
	protected void onNewIntent(Intent intent) {
		PushAutoTrackHelper.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent below returns this new one instead of the
		// intent that first started the activity.
		setIntent(intent);
		WXPayManager.a().a(getIntent(), this);
		LogUtils.debug(TAG, "onNewIntent");
	}

	/**
	 * 微信发起的请求
	 */
	@Override
	public void onReq(BaseReq baseReq) {
		LogUtils.debug(TAG, "onReq");
	}

	/**
	 * 微信支付的回调
	 */
	@Override
	public void onResp(BaseResp baseResp) {
		WXPayManager.a().a(baseResp,this);
		LogUtils.debug(TAG, "onResp");
	}
}
