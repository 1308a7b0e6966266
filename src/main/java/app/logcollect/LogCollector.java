/*
 * Reports one finished log file from a directory through a callback, then deletes the older files.
 * start runs the work on a new thread through LogCollectTask, which calls startCollect and so
 * collectLogs. File names are sorted, today's file as named by todayLogFileName is set aside, and
 * the newest remaining one is read, wrapped by errorJson and passed to callback.logCollect. The
 * callback's boolean result decides whether that reported file is deleted along with the older
 * ones.
 */
package app.logcollect;

import android.content.Context;

import app.log.LogCollectCallback;

import common.LogFileUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志采集
 */
public class LogCollector {
    public File logDir = null;
    public LogCollectCallback callback = null;

    public LogCollector(String logDirStr, LogCollectCallback callback) {
        logDir = new File(logDirStr);
        this.callback = callback;
    }

    public void start(Context context) {
        Thread thread = new Thread(new LogCollectTask(this));
        thread.start();
    }

    /**
     * Yields an object with "type" fixed to "id" and the detail under "error". If put throws, the
     * callback receives an empty string instead.
     */
    public static String errorJson(String detail) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "id");
            obj.put("error", detail);
        } catch (Exception e) {
            return "";
        }
        return obj.toString();
    }

    /**
     * synchronized, so two collections on the same collector never interleave their reads and
     * deletes.
     */
    public final synchronized void collectLogs() throws JSONException {
        if (this.logDir == null) {
            return;
        }
        if (this.logDir.exists() && this.logDir.isDirectory()) {

            String[] files = this.logDir.list();
            if (files.length == 0) {
                return;
            }

            List<String> list = new ArrayList<>();
            for (String fileName : files) {
                list.add(fileName);
            }
            // Lexical order puts yyyyMMdd.log names in date order. Other names sort among them
            // character by character.
            Collections.sort(list);

            int fSize = list.size();
            String newestName = list.get(fSize - 1);
            // Only the last name is compared with today's. A match leaves that file out of both
            // reading and deletion through fSize--, and if it is the only file the method returns.
            if (newestName.equals(todayLogFileName())) {
                if (list.size() < 2) {
                    return;
                }
                newestName = list.get(fSize - 2);
                fSize--;
            }

            String json = errorJson(LogFileUtils.readLogFile(this.logDir.getAbsolutePath(), newestName));
            boolean toDelete = this.callback.logCollect(json);
            // With two older dated files A < B plus today's file, fSize becomes 2 and B is read.
            // True deletes A and B; false deletes only A, so B is kept for the next run.
            if (toDelete == true) {
                for (int i = 0; i < fSize; i++) {
                    String fileName = list.get(i);
                    File file = new File(this.logDir, fileName);
                    file.delete();
                }
            } else {
                // 上报失败时保留已读取的日志文件
                for (int i = 0; i < fSize - 1; i++) {
                    String fileName = list.get(i);
                    File file = new File(this.logDir, fileName);
                    file.delete();
                }
            }
        }
    }

    public static void startCollect(LogCollector collector) throws JSONException {
        collector.collectLogs();
    }

    /**
     * 当天日志的日志文件名
     */
    public static String todayLogFileName() {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        String fileName = format.format(now).concat(".log");
        return fileName;
    }
}
