package com.alipay.android.phone.mrpc.core;

/**
 * A stand-in for the RPC settings of Alipay's mobile RPC client: the gateway address calls go to.
 */
public class ab {
    public String gatewayUrl;

    public void a(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }
}
