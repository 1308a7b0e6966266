package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * A stand-in for the data report request; the app sets none of its fields.
 */
public class DataReportRequest {
}
