/*
 * Captures the generic type JSONResult<LookbookInfo> by subclassing TypeToken, letting
 * LookbookInfoResponseHandler give Gson the full parameterized type.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookInfo;
import com.google.gson.reflect.TypeToken;

final class LookbookInfoTypeToken2 extends TypeToken<JSONResult<LookbookInfo>>
{

    LookbookInfoTypeToken2(LookbookInfoResponseHandler lookbookinforesponsehandler)
    {
        super();
        handler = lookbookinforesponsehandler;
    }

    final LookbookInfoResponseHandler handler;
}
