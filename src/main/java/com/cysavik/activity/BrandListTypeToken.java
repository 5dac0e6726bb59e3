/*
 * Captures the generic type List<Brand> so Gson can decode the brand array; the handler reference
 * is only stored.
 */
package com.cysavik.activity;

import com.cysavik.model.Brand;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 品牌列表的TypeToken
 */
final class BrandListTypeToken extends TypeToken<List<Brand>> {
	
	/**
	 * 处理器
	 */
	final BrandListResponseHandler handler;
	
	BrandListTypeToken(BrandListResponseHandler handler) {
		super();
		this.handler = handler;
	}
}
