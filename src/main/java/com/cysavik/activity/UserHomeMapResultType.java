/*
 * Generic type token giving Gson the type JSONResult<Map<String, String>> for the user info parsed
 * in UserHomeHandler.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class UserHomeMapResultType extends TypeToken<JSONResult<Map<String, String>>> {

	final UserHomeHandler handler;

	UserHomeMapResultType(UserHomeHandler handler) {
		this.handler = handler;
	}

}
