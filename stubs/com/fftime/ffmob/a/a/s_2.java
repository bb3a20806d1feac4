// Stand-in for the ffmob ADX aggregated splash (third-party ad SDK, obfuscated names kept): the
// same placeholder splash as com.fftime.ffmob.e.h_2; a() loads and shows it.
package com.fftime.ffmob.a.a;

import android.app.Activity;
import android.view.ViewGroup;

import com.fftime.ffmob.e.h_2;

public class s_2 {

    private final h_2 splash;

    public s_2(Activity activity, ViewGroup container, String appId, String posId, h_2.Listener listener) {
        splash = new h_2(activity, appId, posId, container, listener);
    }

    public void a() {
        splash.b();
    }
}
