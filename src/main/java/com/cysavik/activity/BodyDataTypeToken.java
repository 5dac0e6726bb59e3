/*
 * Captures the generic type JSONResult<Object> so Gson can parse the body-data save reply in
 * BodyDataResponseHandler.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class BodyDataTypeToken extends TypeToken<JSONResult<Object>>
{
    final BodyDataResponseHandler parent;
    
    BodyDataTypeToken(final BodyDataResponseHandler parent) {
        this.parent = parent;
    }
}
