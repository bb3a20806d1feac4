// Stands in for the repackaged MSA device-id SDK: told whether the device supports ids, with the supplier to read them from.
package com.repack.bun.supplier;

public interface SupplierListener {

    void OnSupport(boolean supported, InnerIdSupplier supplier);
}
