/*
 * Gson type token for JSONResult<List<RelatedGoods>>. It lets ImageGridHandler keep the list's
 * element type, which erasure would otherwise drop.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.RelatedGoods;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class RelatedGoodsTypeToken extends TypeToken<JSONResult<List<RelatedGoods>>> {
	final ImageGridHandler activity;
	RelatedGoodsTypeToken(ImageGridHandler instance) {
		this.activity = instance;
	}
	
}
