/*
 * Wraps a SumsungCore as an ID supplier. The constructor creates the core with this object as its
 * callback, and the core reports its connection result through onConnected or onConnectFailed,
 * which pass it on to the listener. Each ID getter returns the core's value only while the core
 * reports support and the value is not null; otherwise it returns an empty string.
 */
package oaid.samsung;

import android.content.Context;

import com.repack.bun.miitmdid.supplier.sumsung.SumsungCore;
import com.repack.bun.supplier.DefaultSupplier;
import com.repack.bun.supplier.InnerIdSupplier;
import com.repack.bun.supplier.SupplierListener;

import supplier.IdSupplierCallback;

public final class SamsungIdSupplier implements InnerIdSupplier, IdSupplierCallback {
    public SumsungCore samsungCore;
    public SupplierListener listener;

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean isSupported() {
        // False before the core exists or when the core reports no support, and then all four
        // getters return an empty string.
        return samsungCore != null && samsungCore.isSupported();
    }

    @Override
    public String getOAID() {
        if (isSupported()) {
            String oaid = samsungCore.getOAID();
            if (oaid != null) {
                return oaid;
            }
        }
        return "";
    }

    @Override
    public String getUDID() {
        if (isSupported()) {
            String udid = samsungCore.getUDID();
            if (udid != null) {
                return udid;
            }
        }
        return "";
    }

    @Override
    public String getVAID() {
        if (isSupported()) {
            String vaid = samsungCore.getVAID();
            if (vaid != null) {
                return vaid;
            }
        }
        return "";
    }

    @Override
    public String getAAID() {
        if (isSupported()) {
            String aaid = samsungCore.getAAID();
            if (aaid != null) {
                return aaid;
            }
        }
        return "";
    }

    @Override
    public void shutDown() {
        if (samsungCore != null) {
            samsungCore.shutdown();
        }
    }

    @Override
    public void a(SupplierListener supplierListener) {

    }

    /**
     * 回调接口的实现
     */
    @Override
    public void onConnected() {
        if (listener != null) {
            // Reports this supplier along with the core's current support flag, so connecting does
            // not on its own mean support.
            listener.OnSupport(isSupported(), this);
        }
    }

    @Override
    public void onConnectFailed() {
        if (listener != null) {
            // On failure the listener gets a DefaultSupplier instead of this object.
            listener.OnSupport(false, new DefaultSupplier());
        }
    }

    public SamsungIdSupplier(Context context, SupplierListener supplierListener) {
        // The listener is stored before the core is created, so a callback fired while SumsungCore
        // is being built already finds it.
        listener = supplierListener;
        samsungCore = new SumsungCore(context, this);
    }

}
