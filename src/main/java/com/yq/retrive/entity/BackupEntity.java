/*
 * Public fields that screens write directly, with getters for reading. check starts false, and
 * there is no setter for it.
 */
package com.yq.retrive.entity;

/**
 * A backed-up file as the backend lists it (yqUserFilePath): the file's path, the kind of backup
 * (1 files, 2 pictures, 3 videos), when it was made, and whether it is selected on the screen.
 */
public class BackupEntity {

    public String logPath;

    /**
     * Only 1, 2 and 3 have the meanings above; nothing here checks the value.
     */
    public int type;

    public String createTime;

    public boolean check;

    public String getLogPath() {
        return logPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isCheck() {
        return check;
    }
}
