/*
 * Receives the third-party login result started by ThirdLoginTask: on success it hands the
 * returned data to the page's oauthLogin JavaScript function, on code 3 or 1 it shows a toast, and
 * other codes get no response. The data is escaped by toJsStringContent before it is put inside
 * the single-quoted JavaScript literal.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.reader.R;
import com.ixneren.readerapi.utils.AuthResult;
import com.ixneren.readerapi.utils.ThirdLoginHelper;
import com.common.libraries.log.LogUtils;

/**
 * 第三方登录结果回调，成功时把结果交给H5页面。
 */
class ThirdLoginCallback implements ThirdLoginHelper.Callback {
    final ThirdLoginTask outer;
    final String platform;

    ThirdLoginCallback(ThirdLoginTask task, String plat) {
        outer = task;
        platform = plat;
    }

    @Override
    public void onResult(int errorCode, AuthResult meta) {
        // 0：成功；3：未安装对应客户端；1：取消授权
        if (errorCode == 0) {
            LogUtils.debug(H5Android.TAG, "jsThirdLogin result:" + meta.getData());
            if (null != outer.host.controller) {
                outer.host.controller.loadUrl("javascript:oauthLogin('" + toJsStringContent(meta.getData()) + "');");
            }
        } else if (errorCode == 3) {
            // Only the exact string "weixin" selects the first client label; every other platform
            // gets the second.
            String oauthName = "weixin".equals(platform) ? "微信" : "QQ";
            String tip = outer.host.mContext.getString(R.string.not_installed, oauthName);
            ToastUtil.showToast2(tip);
        } else if (errorCode == 1) {
            ToastUtil.showToast2(outer.host.mContext.getString(R.string.auth_cancel));
        }
    }

    private static String toJsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
