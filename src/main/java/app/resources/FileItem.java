/*
 * A plain holder with no logic; the scanner fills it and screens read it.
 */
package app.resources;

/**
 * One file a scan found: its absolute path, its size in whole kilobytes, its last-modified time in
 * epoch milliseconds, and whether the user has selected it. Screens flip selected and read the
 * others.
 */
public class FileItem {
    public String path;
    /**
     * Integer division rounds down, so a 1536-byte file reads 1 and anything under 1024 bytes
     * reads 0.
     */
    public long sizeKb;
    public long modifiedTime;
    /**
     * Starts false; FileScanManager never sets it.
     */
    public boolean selected;
}
