package com.alipay.tscenter.biz.rpc;

import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import json.codec.JsonDecoder;
import json.codec.JsonEncoder;

import org.json.alipay.a_2;
import org.json.alipay.b_2;

/**
 * A stand-in for the report RPC gateway (a server that can't be had): an HTTP server on this
 * machine's loopback, on a free port, that answers the calls of h_2's proxies. It keeps the logs
 * and reports it receives. Its url() is the env the report client is given.
 */
public class ReportGateway implements BugTrackMessageService, DataReportService {
    public final List<String> logs = new CopyOnWriteArrayList<>();
    public final List<DataReportRequest> reports = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    public ReportGateway() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mgw.htm";
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps the decoded log text. */
    @Override
    public String logCollect(String content) {
        logs.add(new String(Base64.getDecoder().decode(content), StandardCharsets.UTF_8));
        return new b_2(Collections.singletonMap("success", true)).toString();
    }

    @Override
    public DataReportResult reportData(DataReportRequest request) {
        reports.add(request);
        DataReportResult result = new DataReportResult();
        result.success = true;
        return result;
    }

    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String operation = exchange.getRequestHeaders().getFirst("Operation-Type");
            int dot = operation.lastIndexOf('.');
            Class<?> service = Class.forName(operation.substring(0, dot));
            Method method = null;
            for (Method m : service.getMethods()) {
                if (m.getName().equals(operation.substring(dot + 1))) {
                    method = m;
                }
            }
            if (!service.isInstance(this) || method == null) {
                throw new IllegalArgumentException("unknown operation " + operation);
            }
            a_2 args = new a_2(h_2.readText(exchange.getRequestBody()));
            Type[] types = method.getGenericParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = JsonDecoder.decode(args.a(i), types[i]);
            }
            Object result = JsonEncoder.encodeValue(method.invoke(this, values));
            reply = new b_2(Collections.singletonMap("result", result)).toString();
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
