/*
 * Obtains a cellular network with internet capability from ConnectivityManager and hands it to a
 * MobileCallback. The singleton caches the last delivered Network and a lost flag, both updated by
 * the registered NetworkCallback. requestMobileNetwork reuses the cached network while it is still
 * cellular; otherwise it registers a new request that replaces any earlier callback. release
 * unregisters the callback and clears the cache, so the next call requests again.
 */
package cc.quicklogin.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import cc.quicklogin.common.util.Logger;
import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.ExceptionHandlers;

/**
 * 请求运营商网络
 */
public class MobileNetworkManager {
    private Context context;
    private ConnectivityManager connectivityManager;
    private static MobileNetworkManager instance;
    /**
     * Starts true so the first requestMobileNetwork always issues a new request; it becomes false
     * only when a network is delivered.
     */
    private boolean networkLost = true;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Last network passed to onAvailable; onLost keeps it but raises networkLost, which forces a
     * new request on the next call.
     */
    private Network boundNetwork;

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    private MobileNetworkManager(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static MobileNetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MobileNetworkManager.class) {
                if (instance == null) {
                    instance = new MobileNetworkManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求运营商网络
     */
    public void requestMobileNetwork(MobileCallback callback) {
        if (callback == null) {
            throw ErrorCodes.INVALID_PARAM.setMsg("mobileCallback不可为空");
        }
        if (boundNetwork == null || networkLost) {//没绑定，或者丢失网络后，重新绑定
        } else {
            // The cached network is reused only while the system still reports capabilities for it
            // and it runs over cellular; otherwise execution falls through to a new request.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(boundNetwork);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {//判断可以使用流量
                callback.onAvailable(boundNetwork);
                return;
            }
        }
        // Only one callback stays registered; if unregistering fails, the reference is simply
        // dropped before a new callback replaces it.
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Throwable e) {
                networkCallback = null;
            }
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        //只请求使用运营商网络
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Logger.log("mNetworkCallback onAvailable 当前线程：" + Thread.currentThread().getId());
                // The handler is installed on whichever thread delivers this callback, before the
                // caller's callback runs there.
                Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.getHandler());
                boundNetwork = network;
                networkLost = false;
                callback.onAvailable(network);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                networkLost = true;
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.getHandler());
                networkLost = true;
                callback.onUnavailable();
            }
        };
        // The timeout overload exists from Android O. With it, onUnavailable fires if no cellular
        // network appears within 10000 ms; older versions wait without a timeout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            connectivityManager.requestNetwork(builder.build(), networkCallback, 10000);
        } else {
            connectivityManager.requestNetwork(builder.build(), networkCallback);
        }
    }

    /**
     * Writes the field directly and returns the value it was given.
     */
    public static boolean setNetworkLost(MobileNetworkManager manager, boolean networkLost) {
        manager.networkLost = networkLost;
        return networkLost;
    }

    public static Network setBoundNetwork(MobileNetworkManager manager, Network network) {
        manager.boundNetwork = network;
        return network;
    }

    /**
     * Unregistration errors are ignored; networkLost is left unchanged, but the null boundNetwork
     * alone forces a new request on the next call.
     */
    public void release() {
        try {
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Throwable e) {
        }
        boundNetwork = null;
        networkCallback = null;
    }
}
