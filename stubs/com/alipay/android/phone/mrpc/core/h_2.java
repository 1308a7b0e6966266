package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import json.codec.JsonDecoder;
import json.codec.JsonEncoder;

import org.json.alipay.b_2;

/**
 * A stand-in for the HTTP RPC factory of Alipay's mobile RPC client. A call on a proxy is POSTed
 * to the gateway: header Operation-Type "interface.method", body the JSON array of the arguments.
 * The gateway answers {"result": value}, decoded to the method's return type.
 */
public class h_2 implements x_2 {
    public final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> clazz, ab config) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
                (proxy, method, args) -> call(config.gatewayUrl, clazz.getName() + "." + method.getName(),
                        args, method.getGenericReturnType()));
    }

    public static Object call(String gatewayUrl, String operationType, Object[] args, Type returnType) throws IOException {
        String body = JsonEncoder.toJson(args == null ? new ArrayList() : Arrays.asList(args));
        HttpURLConnection connection = (HttpURLConnection) new URL(gatewayUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Operation-Type", operationType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("gateway answered " + connection.getResponseCode() + " to " + operationType);
            }
            b_2 reply = new b_2(readText(connection.getInputStream()));
            return reply.b("result") ? JsonDecoder.decode(reply.a("result"), returnType) : null;
        } finally {
            connection.disconnect();
        }
    }

    public static String readText(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
