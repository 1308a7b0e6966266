/*
 * Appends crash reports and messages to one log file, synchronously under the class lock. log and
 * logException each wrap one string, either the message or a stack trace from stackTraceToString,
 * in a list and hand it to writeLogs. writeLogs builds a single line and writes it. The directory,
 * file name and line prefix are static fields that setup replaces and writeLogs reads on every
 * call, so setup has to run first. Once a line would push the file past 50 K, the file is
 * restarted with that line instead of growing.
 */
package app.logcollect;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import common.StringUtils;

/**
 * 崩溃异常日志，直接同步操作日志文件，不适合于频繁写操作
 */
public abstract class CrashLogger {
    public static String logDir = "";
    public static String logFileName = "";
    public static String logPrefix = "";

    /**
     * 写日志
     */
    public static synchronized void log(String msg) {
        List<String> objs = new ArrayList<>();
        objs.add(msg);
        writeLogs(objs);
    }

    /**
     * Shares the class lock with the writers, so a write sees the whole old triple or the whole
     * new one, never a mix.
     */
    public static synchronized void setup(String dir, String name, String prefix) {
        logDir = dir;
        logFileName = name;
        logPrefix = prefix;
    }

    /**
     * 写日志
     */
    public static synchronized void logException(Throwable ex) {
        List<String> objs = new ArrayList<>();
        objs.add(stackTraceToString(ex));
        writeLogs(objs);
    }

    /**
     * Not synchronized, since it reads no shared state. A null throwable gives an empty string.
     */
    public static String stackTraceToString(Throwable ex) {
        String str = "";
        if (ex != null) {
            Writer writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            str = writer.toString();
        }
        return str;
    }

    public static synchronized void writeLogs(List<String> objs) {

        String name = logFileName;
        // Nothing is written while StringUtils.isEmpty reports the file name or the prefix as
        // empty.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(logPrefix)) {
            return;
        }

        // A line is the prefix, then ", " before each string, then a newline. Prefix P with
        // strings a and b gives "P, a, b\n".
        StringBuffer logs = new StringBuffer();
        logs.append(logPrefix);
        for (String obj : objs) {
            logs.append(", " + obj);
        }
        logs.append("\n");
        int size = logs.length();

        try {

            File folder = new File(logDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file = new File(logDir, name);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileWriter writer = null;
            long length = file.length();
            // length counts bytes and size counts characters. A 51,000-byte file and a
            // 300-character line give 51,300 > 51,200, so the file is truncated and holds only the
            // new line. At 50,000 bytes the line is appended.
            if (length + size <= 50 * 1024) {    // 50K
                writer = new FileWriter(file, true);
            } else {
                writer = new FileWriter(file);
            }

            // Any failure while writing is swallowed, so that entry is lost without notice; the
            // file is closed either way.
            try {
                writer.write(logs.toString());
                writer.flush();
            } finally {
                writer.close();
            }

        } catch (Exception e) {
        }
    }
}
