/*
 * Turns a kilobyte count into display text by choosing the unit from two thresholds, 1024 and 1024
 * * 1024.
 */
package format;

import java.util.Locale;

/**
 * A size in kilobytes as text: whole KB below 1 MB, else MB or GB with two decimals
 * (e.g. 512KB, 1.50MB, 2.00GB).
 */
public class FileSizeFormatter {

    public static String format(long sizeKb) {
        if (sizeKb < 1024) {
            return sizeKb + "KB";
        } else if (sizeKb < 1024 * 1024) {
            // Locale.US keeps the decimal separator a dot whatever the device locale; for example,
            // 1536 KB gives 1536 / 1024 = 1.50MB.
            return String.format(Locale.US, "%.2fMB", sizeKb / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", sizeKb / (1024f * 1024f));
    }
}
