package com.alipay.tscenter.biz.rpc.deviceFp;

/**
 * A stand-in for the log report RPC service: takes the encoded log text, answers a JSON text with
 * a "success" flag.
 */
public interface BugTrackMessageService {
    String logCollect(String content);
}
