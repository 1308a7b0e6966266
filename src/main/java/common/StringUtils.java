package common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The UTF-8 bytes of str in Base64 (no line breaks), as the log report sends them.
     */
    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
