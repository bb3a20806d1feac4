// Stands in for the OAID library's other device identifiers (obfuscated name kept): none is available, each answers "".
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class e_2 {

    /** IMEI. */
    public static String c(Context context) {
        return "";
    }

    /** Widevine id. */
    public static String c() {
        return "";
    }

    /** Pseudo id. */
    public static String b() {
        return "";
    }

    /** Android id. */
    public static String b(Context context) {
        return "";
    }
}
