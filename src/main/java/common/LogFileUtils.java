/*
 * Reads the named file under dir in one go and decodes it as UTF-8. A missing or unreadable file
 * gives "", the same as an empty file, so callers cannot tell them apart.
 */
package common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LogFileUtils {

    /**
     * The whole text of the log file name in dir; "" when it can't be read.
     */
    public static String readLogFile(String dir, String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
