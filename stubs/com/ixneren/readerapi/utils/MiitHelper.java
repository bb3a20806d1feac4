// Stands in for the helper around the MSA device-id (OAID) SDK: this device answers "not supported", so no OAID is reported.
package com.ixneren.readerapi.utils;

import android.content.Context;

public class MiitHelper {

    /** The SDK's answer for a device without OAID support. */
    public static final int ERROR_DEVICE_NOT_SUPPORTED = 1008612;

    private final MiitCallback callback;

    public MiitHelper(MiitCallback callback) {
        this.callback = callback;
    }

    /** Asks for the device ids; the callback only hears of an OAID, which never comes here. */
    public int getDeviceIds(Context context) {
        return ERROR_DEVICE_NOT_SUPPORTED;
    }

    public interface MiitCallback {
        void onOaidReceived(String oaid);
    }
}
