/*
 * Captures the generic type JSONResult<Map<String, String>> in a subclass so that Gson parses the
 * user info response with its value types.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class UserInfoTypeToken extends TypeToken<JSONResult<Map<String, String>>> {
    final UserInfoResponseHandler handler;

    UserInfoTypeToken(UserInfoResponseHandler userInfoResponseHandler) {
        super();
        this.handler = userInfoResponseHandler;
    }
}
