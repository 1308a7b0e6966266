/*
 * isEmpty treats null and zero length alike. encode turns text into Base64 without line breaks:
 * "hi" (2 bytes) becomes the 4 characters "aGk=".
 */
package common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * @return the text's UTF-8 bytes in Base64 on one line, for sending as a plain string
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
