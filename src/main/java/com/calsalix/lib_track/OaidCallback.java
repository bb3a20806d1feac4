/*
 * Callback that TrackManager.init hands to c_2.a; each of its two a methods ends in one
 * reportDeviceInfo call, passing the string it received or, on error, a fallback value.
 */
package com.calsalix.lib_track;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.e_2;
import com.github.gzuliyujiang.oaid.f_2;

/**
 * OAID 获取结果回调，拿到结果后上报设备信息
 */
class OaidCallback implements f_2 {

    final TrackManager manager;
    final Application application;

    OaidCallback(TrackManager manager, Application application) {
        this.manager = manager;
        this.application = application;
    }

    @Override
    public void a(String oaid) {
        Log.d("Track-Manager::", "onOAIDGetComplete: " + oaid);
        manager.reportDeviceInfo(application, oaid);
    }

    @Override
    public void a(Exception error) {
        // Fallback order: e_2.c(), then e_2.b(), then e_2.b(application), keeping the first
        // non-empty one; if all are null or empty, reportDeviceInfo applies its own c_2.a()
        // fallback.
        String oaid = "";
        // 获取失败时依次尝试其他标识作为替代
        if (TextUtils.isEmpty(oaid)) {
            oaid = e_2.c();
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = e_2.b();
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = e_2.b(application);
        }
        Log.d("Track-Manager::", "onOAIDGetError: " + oaid);
        manager.reportDeviceInfo(application, oaid);
    }
}
