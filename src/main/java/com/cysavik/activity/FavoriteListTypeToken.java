/*
 * Captures the generic type JSONResult<ArrayList<Map<String, String>>> in a subclass so that Gson
 * parses favourite lists with their element types.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class FavoriteListTypeToken extends TypeToken<JSONResult<ArrayList<Map<String, String>>>> {
    final FavoriteResponseHandler handler;

    FavoriteListTypeToken(FavoriteResponseHandler favoriteResponseHandler) {
        super();
        this.handler = favoriteResponseHandler;
    }
}
