/*
 * Gives Gson the raw JSONResult type for parsing follow replies in FollowResponseHandler.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class FollowTypeToken extends TypeToken<JSONResult>
{
    final FollowResponseHandler parent;
    
    FollowTypeToken(final FollowResponseHandler parent) {
        this.parent = parent;
    }
}
