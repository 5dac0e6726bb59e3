/*
 * Gson type token for JSONResult<Map<String, String>>, used by LoginHandler to read the login
 * reply's user fields as a string map.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class UserMapTypeToken extends TypeToken<JSONResult<Map<String, String>>> {

	final LoginHandler activity;
	UserMapTypeToken(LoginHandler instance) {
		this.activity = instance;
	}
    
}
