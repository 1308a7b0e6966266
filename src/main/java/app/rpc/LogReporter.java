/*
 * Contract for sending a log string and a data report request. LogReportClient implements it.
 */
package app.rpc;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface LogReporter {

  boolean logCollect(String content) throws JSONException;

  DataReportResult reportData(DataReportRequest request) throws InterruptedException;
}
