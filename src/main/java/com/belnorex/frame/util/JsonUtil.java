/*
 * Thin fastjson wrappers between objects and JSON text.
 */
package com.belnorex.frame.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

public class JsonUtil {

    public static String Object2Json(Object object) {
        return JSON.toJSONString(object);
    }

    /** null where the text does not parse. */
    public static <T> T Json2T(String json, Class<T> clazz) {
        try {
            // Only JSONException becomes null; any other exception passes to the caller.
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            return null;
        }
    }

    /** null where the text does not parse. */
    public static <T> List<T> Json2List(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (JSONException e) {
            return null;
        }
    }
}
