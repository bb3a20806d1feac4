// Stands in for the OAID library's entry point (obfuscated name kept): this device answers "not supported", so no OAID and no unique id.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public class c_2 {

    /** Asks for the OAID; the answer is always "not supported". */
    public static void a(Application application, f_2 callback) {
        callback.a(new UnsupportedOperationException("OAID not supported"));
    }

    /** The library's unique device id: none here. */
    public static String a(Context context) {
        return "";
    }

    /** The OAID read earlier: none here. */
    public static String a() {
        return "";
    }
}
