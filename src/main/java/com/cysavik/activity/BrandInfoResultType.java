/*
 * Gson type token that captures JSONResult<BCOther>, so RetrieveBrandInfoHandler can parse the
 * brand info reply into a typed generic object at runtime.
 */
package com.cysavik.activity;

import com.cysavik.model.BCOther;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class BrandInfoResultType extends TypeToken<JSONResult<BCOther>> {
	final RetrieveBrandInfoHandler handler;
	
	BrandInfoResultType(RetrieveBrandInfoHandler h) {
		handler = h;
	}
}
