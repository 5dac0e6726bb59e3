/*
 * Gson type token for JSONResult<BCOther>, used by RetrieveTrendHandler to parse the trend reply
 * into a typed object.
 */
package com.cysavik.activity;

import com.cysavik.model.BCOther;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class TrendResultType extends TypeToken<JSONResult<BCOther>> {
	final RetrieveTrendHandler handler;
	
	TrendResultType(RetrieveTrendHandler h) {
		handler = h;
	}
}
