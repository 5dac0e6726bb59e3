/*
 * Captures JSONResult<List<Top>> as a runtime Type so Gson builds a list of Top objects instead of
 * raw maps.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Top;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class TopListTypeToken extends TypeToken<JSONResult<List<Top>>> {
	final TopResponseHandler owner;
	TopListTypeToken(TopResponseHandler owner) {
		this.owner = owner;
	}
}
