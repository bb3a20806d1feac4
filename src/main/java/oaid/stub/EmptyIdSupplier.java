/*
 * Supplier that reports no support: every ID getter returns an empty string, a() and isSupported()
 * return false, and shutDown and listener registration do nothing.
 */
package oaid.stub;

import com.repack.bun.supplier.InnerIdSupplier;
import com.repack.bun.supplier.SupplierListener;

public final class EmptyIdSupplier implements InnerIdSupplier {

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final String getOAID() {
        return "";
    }

    @Override
    public final String getUDID() {
        return "";
    }

    @Override
    public final String getVAID() {
        return "";
    }

    @Override
    public final String getAAID() {
        return "";
    }

    @Override
    public final void shutDown() {

    }

    /**
     * The listener is ignored, so this supplier never calls OnSupport.
     */
    @Override
    public final void a(SupplierListener supplierListener) {

    }
}
