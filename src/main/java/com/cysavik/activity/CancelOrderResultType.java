/*
 * Gson type token for a raw JSONResult, used by CancelOrderResponseHandler2 to parse the
 * cancellation reply.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class CancelOrderResultType extends TypeToken<JSONResult> {
	final CancelOrderResponseHandler2 handler;
	
	CancelOrderResultType(CancelOrderResponseHandler2 h) {
		handler = h;
	}
}
