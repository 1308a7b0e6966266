package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * A stand-in for the data report reply.
 */
public class DataReportResult {
    public boolean success;
}
