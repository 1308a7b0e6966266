package com.alipay.android.phone.mrpc.core;

/**
 * A stand-in for the RPC factory of Alipay's mobile RPC client: makes a service interface's proxy
 * that calls the gateway of the given settings.
 */
public interface x_2 {
    <T> T a(Class<T> clazz, ab config);
}
