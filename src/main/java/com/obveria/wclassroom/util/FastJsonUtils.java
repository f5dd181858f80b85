package com.obveria.wclassroom.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * fastjson helpers for the server's JSON replies and request bodies.
 */
public class FastJsonUtils {

    /**
     * Value of key in a JSON object text, as text: a nested object or array comes back as its
     * JSON text, a number or boolean as its digits or word. Null when json is blank or not an
     * object, or when the key is missing or null.
     */
    public static String getStr(String json, String key) {
        JSONObject object = toObject(json);
        return object == null ? null : object.getString(key);
    }

    /**
     * Value of key as an int (a numeric string is parsed); 0 when missing.
     */
    public static int getJsonInt(String json, String key) {
        JSONObject object = toObject(json);
        return object == null ? 0 : object.getIntValue(key);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Beans from a JSON array text; an empty list for a blank text.
     */
    public static <T> List<T> getObjectsList(String jsonArray, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonArray)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(jsonArray, clazz);
    }

    /**
     * JSON object text of the map, used as a request body.
     */
    public static String postJson(Map<String, ?> map) {
        return JSON.toJSONString(map);
    }

    private static JSONObject toObject(String json) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (JSONException | ClassCastException e) {
            return null;
        }
    }
}
