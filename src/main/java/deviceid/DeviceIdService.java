/*
 * Client side of a Binder interface with a single call, getDeviceId, that returns a string.
 * asInterface returns the in-process object when the binder's local interface already implements
 * DeviceIdService, and otherwise wraps the binder in DeviceIdServiceProxy. The proxy writes only
 * the interface token and sends the first call code. It then rethrows any exception the remote
 * side wrote into the reply and reads one string.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    String getDeviceId() throws RemoteException;

    /**
     * The stub class.
     */
    abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {
        /**
         * Returns null for a null binder, and looks up the local interface under the same
         * descriptor string that the proxy writes as its interface token.
         */
        public static DeviceIdService asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }

            final IInterface iface = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if ((iface == null) || !(iface instanceof DeviceIdService)) {
                return new DeviceIdServiceProxy(obj);
            }

            return (DeviceIdService) iface;
        }

        /**
         * The stub proxy class.
         */
        public static class DeviceIdServiceProxy implements DeviceIdService {
            /**
             * The remote to be used in remote service access.
             */
            public IBinder remote;

            public DeviceIdServiceProxy(final IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {

                final Parcel p_data = Parcel.obtain();
                final Parcel p_reply = Parcel.obtain();

                String return_str = null;
                try {
                    p_data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Flag 0 makes this a two-way call, so the calling thread blocks until the
                    // reply parcel is filled.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, p_data, p_reply, 0);
                    p_reply.readException();
                    return_str = p_reply.readString();
                } finally {
                    p_reply.recycle();
                    p_data.recycle();
                }
                return return_str;
            }
        }
    }
}
