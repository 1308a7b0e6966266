/*
 * Exactly one of the two methods reports how the request ended.
 */
package cc.quicklogin.common.network;

import android.net.Network;

/**
 * Told of the outcome of MobileNetworkManager.requestMobileNetwork.
 */
public interface MobileCallback {
    /**
     * Receives the network that was obtained.
     */
    void onAvailable(Network network);

    void onUnavailable();
}
