/*
 * Wraps fastjson for two jobs: parseResponse turns a reply body into the ResponseData that
 * callbacks receive, and toJson renders request params for the request log.
 */
package http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yqtech.common.http.ResponseData;

/**
 * The backend's replies and the request log's JSON, through fastjson.
 */
public class JsonUtils {

    /**
     * A reply {code, msg, data} as ResponseData, data kept as JSON text (a string data as it is).
     * A body that is not such an object gives code -1 with the body as the message.
     */
    public static ResponseData parseResponse(String body) {
        try {
            // fastjson gives null for a null or blank body, and the next line then throws
            // NullPointerException, which the catch turns into code -1.
            JSONObject json = JSON.parseObject(body);
            // getIntValue yields 0 when "code" is absent, so such a reply never counts as code 1.
            return new ResponseData(json.getIntValue("code"), json.getString("msg"), json.getString("data"));
        } catch (RuntimeException e) {
            return new ResponseData(-1, body, null);
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
