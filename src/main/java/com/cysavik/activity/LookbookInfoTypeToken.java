/*
 * Gson TypeToken subclass that captures JSONResult<LookbookInfo> for generic deserialisation, and
 * also holds the activity.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookInfo;
import com.google.gson.reflect.TypeToken;

final class LookbookInfoTypeToken extends TypeToken<JSONResult<LookbookInfo>> {

    final LookbookItemsActivity activity;

    LookbookInfoTypeToken(LookbookItemsActivity activity) {
        this.activity = activity;
    }
}
