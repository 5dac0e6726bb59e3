/*
 * Generic type token giving Gson the type JSONResult<List<Lookbook>>, so UserHomeHandler gets
 * Lookbook elements from message 2.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Lookbook;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class UserHomeLookbookResultType extends TypeToken<JSONResult<List<Lookbook>>> {

	final UserHomeHandler handler;

	UserHomeLookbookResultType(UserHomeHandler handler) {
		this.handler = handler;
	}

}
