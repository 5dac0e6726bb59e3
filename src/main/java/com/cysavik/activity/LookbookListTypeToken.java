/*
 * Gson type token for a JSONResult that wraps a List of Lookbook, letting
 * LookbookListResponseHandler parse that generic type.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class LookbookListTypeToken extends TypeToken<JSONResult<List<Lookbook>>> {

    private final LookbookListResponseHandler handler;

    LookbookListTypeToken(final LookbookListResponseHandler handler) {
        this.handler = handler;
    }
}
