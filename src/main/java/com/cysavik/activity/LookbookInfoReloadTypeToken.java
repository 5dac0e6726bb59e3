/*
 * Gson TypeToken subclass that captures the generic type JSONResult<LookbookInfo> so a reply can
 * be parsed into it. It also holds the activity.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookInfo;
import com.google.gson.reflect.TypeToken;

final class LookbookInfoReloadTypeToken extends TypeToken<JSONResult<LookbookInfo>> {

    final LookbookItemsActivity activity;

    LookbookInfoReloadTypeToken(LookbookItemsActivity activity) {
        this.activity = activity;
    }
}
