/*
 * Type token for a raw JSONResult, used by RemoveCartHandler to parse the removal response.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class JsonResultTypeToken2 extends TypeToken<JSONResult> {
	final RemoveCartHandler parent;

	JsonResultTypeToken2(RemoveCartHandler removeCartHandler) {
		this.parent = removeCartHandler;
	}
}
