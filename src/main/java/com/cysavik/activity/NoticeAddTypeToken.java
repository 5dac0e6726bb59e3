/*
 * Gives Gson the raw JSONResult type for parsing size-notice replies in NoticeAddResponseHandler.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class NoticeAddTypeToken extends TypeToken<JSONResult>
{
    final NoticeAddResponseHandler parent;
    
    NoticeAddTypeToken(final NoticeAddResponseHandler parent) {
        this.parent = parent;
    }
}
