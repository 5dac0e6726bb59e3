/*
 * Captures JSONResult<Lookbook> as a TypeToken subclass, giving Gson the full generic type for the
 * LOOKBOOK reply.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.google.gson.reflect.TypeToken;

final class LookbookTypeToken extends TypeToken<JSONResult<Lookbook>>
{

    LookbookTypeToken(LookbookSyncResponseHandler lookbooksyncresponsehandler)
    {
        super();
        handler = lookbooksyncresponsehandler;
    }

    final LookbookSyncResponseHandler handler;
}
