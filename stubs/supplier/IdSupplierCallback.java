// Stands in for the repackaged MSA device-id SDK: result of connecting to a maker's device-id service.
package supplier;

public interface IdSupplierCallback {

    void onConnected();

    void onConnectFailed();
}
