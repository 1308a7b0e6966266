/*
 * Checks that MobileNetworkManager registers one network callback and passes the cellular network
 * it is given to the caller's callback. A second request while that network is held reuses it
 * without registering again, and release() unregisters the callback. Robolectric's
 * ConnectivityManager shadow supplies the network, its capabilities and the list of registered
 * callbacks.
 */
package cc.quicklogin.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class MobileNetworkManagerTest {

    @Test
    public void cellularNetworkIsHandedOnAndReusedWhileHeld() {
        MobileNetworkManager manager = MobileNetworkManager.getInstance(RuntimeEnvironment.getApplication());
        ConnectivityManager connectivity = manager.getConnectivityManager();
        List<Network> handed = new ArrayList<>();
        MobileCallback callback = new MobileCallback() {
            @Override
            public void onAvailable(Network network) {
                handed.add(network);
            }

            @Override
            public void onUnavailable() {
            }
        };

        manager.requestMobileNetwork(callback);
        // The network is marked as cellular in the shadow before onAvailable fires, because reuse
        // at the second request depends on the held network being cellular.
        Network cellular = ShadowNetwork.newInstance(7);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(cellular, capabilities);
        // Firing the one registered callback acts as the system granting the request.
        shadowOf(connectivity).getNetworkCallbacks().iterator().next().onAvailable(cellular);

        manager.requestMobileNetwork(callback);   // held and cellular: no new request
        // Two entries for the same network: one from onAvailable, one from the reuse.
        assertEquals(Arrays.asList(cellular, cellular), handed);
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());

        manager.release();
        // release() leaves no registered callback behind.
        assertEquals(0, shadowOf(connectivity).getNetworkCallbacks().size());
    }
}
