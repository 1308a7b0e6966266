/*
 * Drives DeviceIdService's binder proxy against an in-process Binder that plays the remote
 * service, checking that getDeviceId sends transaction code 1 and returns the string from the
 * reply.
 */
package deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdServiceTest {

    @Test
    public void proxyReadsTheIdFromTheBinder() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws when the proxy wrote another interface token, and any
                // code but 1 replies null, so either mistake fails the assertion.
                data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                reply.writeNoException();
                reply.writeString(code == 1 ? "id-42" : null);
                return true;
            }
        };
        DeviceIdService proxy = DeviceIdService.DeviceIdServiceStub.asInterface(service);
        assertEquals("id-42", proxy.getDeviceId());
        assertNull(DeviceIdService.DeviceIdServiceStub.asInterface(null));
    }
}
