/*
 * Captures the generic type JSONResult<List<Photo>> in a TypeToken subclass, so Gson can
 * deserialize that nested type despite erasure.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Photo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PhotoListTypeToken extends TypeToken<JSONResult<List<Photo>>> {
    PhotoListTypeToken(BCAllResponseHandler bcallresponsehandler) {
        owner = bcallresponsehandler;
    }

    final BCAllResponseHandler owner;
}
