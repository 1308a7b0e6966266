/*
 * Checks that log collection sends the newest past day's crash log to a report gateway and deletes
 * the past files, and that the report client turns gateway answers into booleans and results.
 * logDir writes one file per day through CrashLogger; a LogCollector over that folder then reports
 * either through the factory's tracker or through a lambda. The gateway's recorded logs and
 * reports accumulate across tests, so each test compares counts taken just before its own call.
 */
package app.logcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.rpc.LogReportClient;
import app.rpc.ReportClientFactory;

import com.alipay.tscenter.biz.rpc.ReportGateway;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {
    // The report client and tracker are process-wide and keep the first env, so one gateway serves
    // the whole class.
    static ReportGateway gateway;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new ReportGateway();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each day gets its own file, named day.log with prefix P, holding one LogEntry line whose
     * date field is that day; setup is called per day so each log call lands in that day's file.
     */
    File logDir(String... days) throws Exception {
        File dir = folder.newFolder();
        for (String day : days) {
            CrashLogger.setup(dir.getPath(), day + ".log", "P");
            CrashLogger.log(new LogEntry("dev", "u1", "1.0", "ch", day, "c2", "c3").toString());
        }
        return dir;
    }

    @Test
    public void latestPastDayIsSentToTheGatewayAndPastFilesGo() throws Exception {
        // Stripping .log gives today's day string, so today's file is written too and must be the
        // only one left afterwards.
        String today = LogCollector.todayLogFileName().replace(".log", "");
        File dir = logDir("20200101", "20200102", today);
        int before = gateway.logs.size();

        // Runs the collector through LogCollectTask, with the factory's tracker aimed at the
        // gateway.
        new LogCollectTask(new LogCollector(dir.getPath(), ReportClientFactory.createTracker(context(), gateway.url()))).run();

        // Three files give exactly one report: 20200102, the latest past day, and neither 20200101
        // nor today.
        assertEquals(before + 1, gateway.logs.size());
        JSONObject sent = new JSONObject(gateway.logs.get(before));
        assertEquals("id", sent.getString("type"));
        // The sent error is the file's text: the prefix P, a 17-digit field, then the LogEntry
        // fields joined by commas, ending in a newline.
        assertTrue(sent.getString("error").matches("P, \\d{17},dev,u1,1.0,ch,20200102,c2,c3\n"));
        // Both past files are deleted once reported; only today's remains.
        assertEquals(Arrays.asList(today + ".log"), Arrays.asList(dir.list()));
    }

    @Test
    public void refusedReportKeepsTheFileRead() throws Exception {
        File dir = logDir("20200101", "20200102");
        // Even when the reporter answers false, the older past file is deleted, while the latest
        // past day's file is kept.
        new LogCollector(dir.getPath(), content -> false).collectLogs();
        assertEquals(Arrays.asList("20200102.log"), Arrays.asList(dir.list()));

        // Nothing accepts connections on port 1 of localhost, so logCollect answers false; empty
        // content is also false with the gateway up.
        assertFalse(new LogReportClient(context(), "http://127.0.0.1:1/mgw.htm").logCollect("x"));
        assertFalse(new LogReportClient(context(), gateway.url()).logCollect(""));
    }

    @Test
    public void dataReportIsAnsweredByTheGateway() throws Exception {
        int before = gateway.reports.size();
        // A default request is accepted, and the gateway records it once.
        assertTrue(ReportClientFactory.createReporter(context(), gateway.url()).reportData(new DataReportRequest()).success);
        assertEquals(before + 1, gateway.reports.size());
    }

    @Test
    public void twoDataReportsAtOnceEachGetTheirOwnReply() throws Exception {
        LogReportClient client = new LogReportClient(context(), gateway.url());
        DataReportRequest first = new DataReportRequest();
        CountDownLatch secondAsked = new CountDownLatch(1);
        // The first reply waits until the second report is asked for; the second comes 300 ms later.
        client.dataReportService = request -> {
            DataReportResult result = new DataReportResult();
            result.success = request == first;
            try {
                if (request == first) {
                    secondAsked.await(2, TimeUnit.SECONDS);
                } else {
                    secondAsked.countDown();
                    Thread.sleep(300);
                }
            } catch (InterruptedException e) {
            }
            return result;
        };
        FutureTask<DataReportResult> second = new FutureTask<>(() -> client.reportData(new DataReportRequest()));
        new Thread(second).start();
        assertTrue(client.reportData(first).success);
        // Had the replies been crossed between the callers, the first would see false and the
        // second true.
        assertFalse(second.get().success);
    }
}
