/*
 * Subclassing Gson's TypeToken keeps the full generic type JSONResult<List<BrandStore>> at
 * runtime, so a handler can deserialize a list response.
 */
package com.cysavik.activity;

import com.cysavik.model.BrandStore;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BrandStoreTypeToken extends TypeToken<JSONResult<List<BrandStore>>> {
	final BrandStoreListHandler parent;

	BrandStoreTypeToken(BrandStoreListHandler brandStoreListHandler) {
		this.parent = brandStoreListHandler;
	}

}
