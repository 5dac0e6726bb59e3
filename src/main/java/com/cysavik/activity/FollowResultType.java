/*
 * Gson type token for JSONResult<Object>, which lets FollowHandler parse replies whose data it
 * never reads.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class FollowResultType extends TypeToken<JSONResult<Object>> {
	final FollowHandler handler;
	
	FollowResultType(FollowHandler h) {
		handler = h;
	}
}
