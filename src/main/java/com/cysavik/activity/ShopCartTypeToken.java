/*
 * Keeps the generic type JSONResult<List<ShopCart>> available at runtime, so ShopCartLoadHandler
 * can have Gson build a typed list.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.ShopCart;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ShopCartTypeToken extends TypeToken<JSONResult<List<ShopCart>>>{
	final ShopCartLoadHandler handler;

	ShopCartTypeToken(ShopCartLoadHandler shopCartLoadHandler) {
		this.handler = shopCartLoadHandler;
	}
}
