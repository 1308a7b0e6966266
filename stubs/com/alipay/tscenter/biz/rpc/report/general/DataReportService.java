package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * A stand-in for the data report RPC service.
 */
public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
