package org.json.alipay;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the JSON object bundled with the Alipay SDK, written over org.json.JSONObject.
 * Nested arrays and objects are handed out as a_2 and b_2.
 */
public class b_2 {
    final JSONObject object;

    b_2(JSONObject object) {
        this.object = object;
    }

    public b_2(String json) {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public b_2(Map values) {
        object = new JSONObject(values);
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new b_2((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new a_2((JSONArray) value);
        }
        return value;
    }

    /** The value under name, or null when absent. */
    public Object a(String name) {
        return wrap(object.opt(name));
    }

    /** Whether name is present. */
    public boolean b(String name) {
        return object.has(name);
    }

    public Iterator keys() {
        return object.keys();
    }

    /** The string as a quoted JSON string. */
    public static String d(String string) {
        return JSONObject.quote(string);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
