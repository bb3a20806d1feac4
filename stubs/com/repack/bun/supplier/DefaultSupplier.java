// Stands in for the repackaged MSA device-id SDK's fallback supplier: not supported, every id "".
package com.repack.bun.supplier;

public class DefaultSupplier implements InnerIdSupplier {

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public String getAAID() {
        return "";
    }

    @Override
    public void shutDown() {
    }

    @Override
    public void a(SupplierListener supplierListener) {
    }
}
