/*
 * Captures JSONResult<LookbookItem> as a TypeToken subclass so LookbookSyncResponseHandler can
 * parse TXT, PHOTO and VIDEO upload replies with Gson.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookItem;
import com.google.gson.reflect.TypeToken;

final class LookbookItemTypeToken extends TypeToken<JSONResult<LookbookItem>>
{

    LookbookItemTypeToken(LookbookSyncResponseHandler lookbooksyncresponsehandler)
    {
        super();
        handler = lookbooksyncresponsehandler;
    }

    final LookbookSyncResponseHandler handler;
}
