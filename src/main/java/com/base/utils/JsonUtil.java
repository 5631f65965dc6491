/*
 * Wraps JSONObject.put so callers need no try block; a put that fails, such as with a NaN double,
 * throws IllegalArgumentException instead.
 */
package com.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /** JSONObject.put without the checked exception. */
    public static void putSingle(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
