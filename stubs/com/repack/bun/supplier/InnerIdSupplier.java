// Stands in for the repackaged MSA device-id SDK: one maker's id supplier (OAID, UDID, VAID, AAID); obfuscated a() names kept.
package com.repack.bun.supplier;

public interface InnerIdSupplier {

    boolean a();

    boolean isSupported();

    String getOAID();

    String getUDID();

    String getVAID();

    String getAAID();

    void shutDown();

    void a(SupplierListener supplierListener);
}
