/*
 * Runs one report call so that another thread can wait for its reply. The reply is published only
 * through the static setter on LogReportClient.
 */
package app.rpc;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * Sends one data report and leaves the reply in LogReportClient.lastReport, where reportData waits
 * for it. A failed call leaves it null, so reportData gives null at its timeout.
 */
public class ReportTask implements Runnable {
    public final LogReportClient owner;
    public final DataReportRequest request;

    public ReportTask(LogReportClient owner, DataReportRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        // Every Throwable is swallowed, so a failure never escapes run and shows up only as no
        // reply being set.
        try {
            // The service lookup happens inside the try, so a failure to get the service is
            // swallowed too.
            LogReportClient.setLastReport(LogReportClient.getDataReportService(owner).reportData(request));
        } catch (Throwable e) {
        }
    }
}
