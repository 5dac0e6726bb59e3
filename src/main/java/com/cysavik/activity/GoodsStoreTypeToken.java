/*
 * Gson type token for a JSONResult whose data is a GoodsStore, used by SizeListResponseHandler to
 * parse the size list reply.
 */
package com.cysavik.activity;

import com.cysavik.model.GoodsStore;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class GoodsStoreTypeToken extends TypeToken<JSONResult<GoodsStore>> {

	final SizeListResponseHandler activity;
	GoodsStoreTypeToken(SizeListResponseHandler instance) {
		this.activity = instance;
	}
    
}
