// Stands in for the repackaged MSA device-id SDK's Samsung connector: the Samsung id service is not
// present here, so connecting fails at once and the device answers "not supported" (no ids).
package com.repack.bun.miitmdid.supplier.sumsung;

import android.content.Context;

import supplier.IdSupplierCallback;

public class SumsungCore {

    public SumsungCore(Context context, IdSupplierCallback callback) {
        callback.onConnectFailed();
    }

    public boolean isSupported() {
        return false;
    }

    public String getOAID() {
        return null;
    }

    public String getUDID() {
        return null;
    }

    public String getVAID() {
        return null;
    }

    public String getAAID() {
        return null;
    }

    public void shutdown() {
    }
}
