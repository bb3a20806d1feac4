/*
 * Lets a client ask a Binder service for an advertising identifier and set a limit-tracking flag,
 * whether the service runs in its own process or another one. The Stub reads each incoming
 * transaction by its code, calls the matching method and writes the result to the reply.
 * asInterface hands back the local Stub when one is registered in this process, and otherwise
 * wraps the binder in a Proxy that packs each call into Parcels. Both sides must agree on the
 * descriptor and on codes 1 and 2. A process-wide default implementation catches calls that the
 * remote does not handle.
 */
package ads.identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// ------------------- AdIdService -------------------
public interface AdIdService extends IInterface {
    /**
     * Over Binder the flag travels as the int 1 or 0, and the boolean result comes back the same
     * way under transaction code 2.
     */
    boolean setLimitAdTracking(boolean limitTracking) throws RemoteException;
    /**
     * Uses transaction code 1; the result may be null, which is what the default implementation
     * below returns.
     */
    String getId() throws RemoteException;

    // ------------------- Stub 实现 -------------------
    abstract class AdIdServiceStub extends Binder implements AdIdService {
        private static final String descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        /**
         * The Stub switch and the Proxy transact calls read these same constants, so changing a
         * value changes the wire protocol on both sides.
         */
        static final int transactionSetLimitAdTracking = 2;
        static final int transactionGetId = 1;

        public AdIdServiceStub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it when caller and service share a process.
            this.attachInterface(this, descriptor);
        }

        /**
         * Returns null for a null binder, the local object when one of this type is registered,
         * and otherwise a new Proxy.
         */
        public static AdIdService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iin = binder.queryLocalInterface(descriptor);
            if (iin != null && iin instanceof AdIdService)
                return (AdIdService) iin;
            return new AdIdServiceProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case transactionGetId:
                    // Rejects a Parcel whose token, written by writeInterfaceToken in the Proxy,
                    // does not match the descriptor.
                    data.enforceInterface(descriptor);
                    String id = getId();
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case transactionSetLimitAdTracking:
                    data.enforceInterface(descriptor);
                    // Any nonzero int counts as true, which matches the 1 or 0 the Proxy writes.
                    boolean limit = data.readInt() != 0;
                    boolean result = setLimitAdTracking(limit);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
            }
            // Codes not listed here go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        // ---------------- Proxy ----------------
        private static class AdIdServiceProxy implements AdIdService {
            private IBinder remote;
            /**
             * Fallback shared by every Proxy; setDefaultImpl sets it at most once.
             */
            public static AdIdService defaultImpl;

            AdIdServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return descriptor;
            }

            @Override
            public boolean setLimitAdTracking(boolean limitTracking) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(limitTracking ? 1 : 0);
                    // A false return from transact means the remote did not handle the code; only
                    // then, and only if a default is set, is the call sent to the default.
                    // Otherwise the reply is read as usual.
                    if (!remote.transact(AdIdServiceStub.transactionSetLimitAdTracking, data, reply, 0)
                            && AdIdServiceStub.getDefaultImpl() != null) {
                        return AdIdServiceStub.getDefaultImpl().setLimitAdTracking(limitTracking);
                    }
                    // Rethrows on this side any exception the service reported; it must be read
                    // before the result, in the order the Stub wrote them.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Parcels from obtain come from a pool, so both go back in finally even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!remote.transact(AdIdServiceStub.transactionGetId, data, reply, 0)
                            && AdIdServiceStub.getDefaultImpl() != null) {
                        return AdIdServiceStub.getDefaultImpl().getId();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        // ---------------- 默认实现 ----------------
        public static AdIdService getDefaultImpl() {
            return AdIdServiceProxy.defaultImpl;
        }

        /**
         * Throws once a default exists, even if impl is null; a first call with null sets nothing
         * and returns false.
         */
        public static boolean setDefaultImpl(AdIdService impl) {
            if (AdIdServiceProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                AdIdServiceProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    // ------------------- 默认空实现 -------------------
    class AdIdServiceDefault implements AdIdService {
        @Override
        public boolean setLimitAdTracking(boolean limitTracking) throws RemoteException { return false; }
        @Override
        public String getId() throws RemoteException { return null; }
        @Override
        public android.os.IBinder asBinder() { return null; }
    }
}
