/*
 * Captures JSONResult<Map<String, String>> as a Gson TypeToken, so the full generic type survives
 * erasure at runtime.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class UserProfileResultType extends
		TypeToken<JSONResult<Map<String, String>>> {

	final UserProfileHandler handler;

	UserProfileResultType(UserProfileHandler handler) {
		this.handler = handler;
	}

}
