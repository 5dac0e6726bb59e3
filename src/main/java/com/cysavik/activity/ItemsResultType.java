/*
 * Gson type token for JSONResult<ArrayList<BCItem>>, used by RetrieveItemsHandler to parse the
 * item list reply into typed objects.
 */
package com.cysavik.activity;

import com.cysavik.model.BCItem;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ItemsResultType extends TypeToken<JSONResult<ArrayList<BCItem>>> {
	final RetrieveItemsHandler handler;
	
	ItemsResultType(RetrieveItemsHandler h) {
		handler = h;
	}
}
