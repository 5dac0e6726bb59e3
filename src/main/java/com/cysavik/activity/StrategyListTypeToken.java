package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Strategy;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the generic type JSONResult<List<Strategy>> available at runtime, so
 * Gson can build the nested list.
 */
final class StrategyListTypeToken extends TypeToken<JSONResult<List<Strategy>>> {
	final StrategyListResponseHandler handler;
	
    StrategyListTypeToken(StrategyListResponseHandler handler) {
        this.handler = handler;
    }
}
