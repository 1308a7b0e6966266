/*
 * Callers get null, not a parse exception, for empty, malformed or mismatched text, so each must
 * check the result before use.
 */
package common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to the app's beans, through fastjson.
 */
public class JsonUtils {

    /**
     * @return the bean, or null when the text is empty or does not parse
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
