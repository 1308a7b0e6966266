/*
 * Holds device, user, version and channel identifiers plus three content strings. It renders them
 * as one comma-separated line that starts with a timestamp taken when the line is formatted.
 */
package app.logcollect;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import common.StringUtils;

public class LogEntry {
    public String deviceId, userId, versionName, channel;
    public String content1, content2, content3;

    public LogEntry(String deviceId, String userId, String versionName, String channel, String content1, String content2, String content3) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.versionName = versionName;
        this.channel = channel;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
    }

    @Override
    public String toString() {
        // The timestamp is read on every call, so two calls on the same entry give different
        // lines.
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        StringBuffer buffer = new StringBuffer(format.format(now)).append("," + deviceId)
                .append("," + userId).append("," + versionName).append("," + channel);
        // Contents of 20 characters or more are cut to their first 20. A 25-character value keeps
        // 20, and shorter values pass through whole.
        buffer.append(!StringUtils.isEmpty(content1) && content1.length() >= 20 ? "," + content1.substring(0, 20) : "," + content1);
        buffer.append(!StringUtils.isEmpty(content2) && content2.length() >= 20 ? "," + content2.substring(0, 20) : "," + content2);
        buffer.append(!StringUtils.isEmpty(content3) && content3.length() >= 20 ? "," + content3.substring(0, 20) : "," + content3);
        return buffer.toString();
    }
}
