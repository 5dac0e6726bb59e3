/*
 * Gson type token for the raw JSONResult, used by AddToCartResponseHandler, which reads only the
 * result code.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class JSONResultTypeToken extends TypeToken<JSONResult> {
	
	final AddToCartResponseHandler activity;
	JSONResultTypeToken(AddToCartResponseHandler instance) {
		this.activity = instance;
	}
	
}
