package org.json.alipay;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A stand-in for the JSON array bundled with the Alipay SDK, written over org.json.JSONArray.
 * Nested arrays and objects are handed out as a_2 and b_2.
 */
public class a_2 {
    final JSONArray array;

    a_2(JSONArray array) {
        this.array = array;
    }

    public a_2(String json) {
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public a_2(Collection values) {
        array = new JSONArray(values);
    }

    /** The number of items. */
    public int a() {
        return array.length();
    }

    /** The item at index, or null past the end. */
    public Object a(int index) {
        return b_2.wrap(array.opt(index));
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
