/*
 * An immutable snapshot of one app, with everything set once in the constructor. Its values do not
 * track later changes to the app.
 */
package com.yq.retrive.entity;

import android.content.pm.ApplicationInfo;

/**
 * An installed app as the app manager lists it: its info, its label and its sizes in kilobytes.
 */
public class ApplicationInfoWrapper {

    private final ApplicationInfo info;
    private final String label;
    /**
     * Given by the caller in kilobytes; the class does not compute it.
     */
    private final long dataSize;
    private final long appSize;

    public ApplicationInfoWrapper(ApplicationInfo info, String label, long dataSize, long appSize) {
        this.info = info;
        this.label = label;
        this.dataSize = dataSize;
        this.appSize = appSize;
    }

    public ApplicationInfo getInfo() {
        return info;
    }

    public String getLabel() {
        return label;
    }

    public long getDataSize() {
        return dataSize;
    }

    public long getAppSize() {
        return appSize;
    }
}
