/*
 * Sends log text and data report requests through RPC service objects obtained from one client
 * built for an env. The client is kept as a lazily created singleton. logCollect calls the
 * bug-track service directly and reads a success flag from its JSON reply. reportData clears the
 * static lastReport, starts a ReportTask thread with this client and the request, and polls
 * lastReport until it is non-null or the wait budget runs out.
 */
package app.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.android.phone.mrpc.core.x_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import common.StringUtils;

public class LogReportClient implements LogReporter {
  public static LogReportClient instance;
  public x_2 rpcClient = null;
  public BugTrackMessageService bugTrackService = null;
  public DataReportService dataReportService = null;
  public static volatile DataReportResult lastReport = null;

  /**
   * This is synchronized so only one instance is built. Later calls ignore their context and env
   * and return the first instance.
   */
  public static synchronized LogReportClient getInstance(Context context, String env) {
    if (instance == null) {
      instance = new LogReportClient(context, env);
    }

    return instance;
  }

  public LogReportClient(Context context, String env) {
    ab config = new ab();

    config.a(env);
    rpcClient = new h_2(context);
    // Both service objects come from the same rpcClient with the same config.
    bugTrackService = rpcClient.a(BugTrackMessageService.class, config);
    dataReportService = rpcClient.a(DataReportService.class, config);
  }

  @Override
  public boolean logCollect(String data) throws JSONException {
    if (StringUtils.isEmpty(data)) {
      return false;
    }
    boolean bResult = false;

    if (bugTrackService != null) {
      String result = null;

      // Any throwable from the call is swallowed, leaving result null, so the method returns
      // false.
      try {
        result = bugTrackService.logCollect(StringUtils.encode(data));
      } catch (Throwable e) {
      }

      if (!StringUtils.isEmpty(result)) {
        JSONObject json = new JSONObject(result);
        // A non-empty reply must be JSON carrying "success", otherwise JSONException propagates to
        // the caller.
        bResult = (boolean) json.get("success");
      }
    }

    return bResult;
  }

  @Override
  public synchronized DataReportResult reportData(DataReportRequest request) throws InterruptedException {
    if (request == null) {
      return null;
    }

    if (dataReportService != null) {
      // lastReport is cleared first so the loop waits for a new result rather than returning the
      // previous one.
      setLastReport(null);

      Thread thread = new Thread(new ReportTask(this, request));
      thread.start();

      int nTimeout = 300000; // wait up to 300 seconds for the result
      // The budget drops by 50 for each 50 ms sleep and the loop stops below zero, so it makes at
      // most 6001 checks, about 300 seconds. If nothing sets lastReport, the method returns null.
      while (lastReport == null && nTimeout >= 0) {
        Thread.sleep(50);
        nTimeout -= 50;
      }
    }

    return lastReport;
  }

  public static DataReportService getDataReportService(LogReportClient instance) {
    // This gives ReportTask access to the report service.
    return instance.dataReportService;
  }

  public static DataReportResult getLastReport() {
    return lastReport;
  }

  public static DataReportResult setLastReport(DataReportResult lastReport) {
    LogReportClient.lastReport = lastReport;
    return lastReport;
  }

}
