/*
 * Captures the generic type JSONResult<List<Lookbook>> so WeeklyListHandler can have Gson decode
 * the weekly-list reply; the handler is only stored.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 回复处理模板
 * 
 */
final class WeeklyListTypeToken extends
		TypeToken<JSONResult<List<Lookbook>>> {

	/**
	 * 持有者
	 */
	final WeeklyListHandler handler;

	/**
	 * 构造
	 * 
	 * @param handler
	 *            持有处理器
	 */
	WeeklyListTypeToken(WeeklyListHandler handler) {
		super();
		this.handler = handler;
	}

}
