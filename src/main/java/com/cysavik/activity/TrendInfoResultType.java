/*
 * Generic type token that gives Gson the full type JSONResult<Trend>, used by TrendInfoHandler.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Trend;
import com.google.gson.reflect.TypeToken;

final class TrendInfoResultType extends TypeToken<JSONResult<Trend>> {

	final TrendInfoHandler handler;

	TrendInfoResultType(TrendInfoHandler handler) {
		this.handler = handler;
	}

}
