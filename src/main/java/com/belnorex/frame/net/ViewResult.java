package com.belnorex.frame.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/** A server reply: {"ok": bool, "tips": string, "data": any, "register": bool}. */
public class ViewResult {
    private final JSONObject json;

    /**
     * Throws when the text parses to null, as an empty body does, so BaseTask treats that reply
     * like unreadable text.
     */
    public ViewResult(String text) {
        json = JSON.parseObject(text);
        if (json == null) {
            throw new JSONException("empty reply");
        }
    }

    public boolean isOk() {
        // getBooleanValue gives false for a missing key, so a reply without ok counts as failed.
        return json.getBooleanValue("ok");
    }

    public String getTips() {
        return json.getString("tips");
    }

    /** A JSONObject, a JSONArray, a Boolean or a String, as the server sent it. */
    public Object getData() {
        return json.get("data");
    }

    /**
     * Also false when absent; true marks a third-party id the server does not know.
     */
    public boolean isRegister() {
        return json.getBooleanValue("register");
    }
}
