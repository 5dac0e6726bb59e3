/*
 * Parses a response into JSONResult<Object> for callers that only need code, msg and info.
 */
package com.cysavik.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 返回若干通用的结果的response
 */

public class JSONCommonResult {
    /**
     * 通用返回，不关注data
     */
    public static JSONResult<Object> fromJsonString(String json) {
        JSONResult<Object> result = null;
        try {
            // The TypeToken keeps the generic type so Gson builds a JSONResult; malformed input is
            // caught below and yields null.
            Type type = new TypeToken<JSONResult<Object>>() {
            }.getType();
            result = new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }


        return result;
    }
}
