/*
 * A TypeToken subclass fixing JSONResult<BrandInfo> as its type, so Gson can build that generic
 * type for a brand reply; it also keeps a BrandInfoResponseHandler.
 */
package com.cysavik.activity;

import com.cysavik.model.BrandInfo;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the generic argument at runtime, so Gson receives
 * JSONResult<BrandInfo>.
 */
final class BrandInfoTypeToken extends TypeToken<JSONResult<BrandInfo>> {

    private final BrandInfoResponseHandler handler;

    BrandInfoTypeToken(final BrandInfoResponseHandler handler) {
        this.handler = handler;
    }
}
