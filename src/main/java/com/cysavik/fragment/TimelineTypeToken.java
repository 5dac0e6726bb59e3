/*
 * Captures the generic type JSONResult<Timeline> so Gson can deserialize a timeline response with
 * its type argument kept.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Timeline;
import com.google.gson.reflect.TypeToken;

final class TimelineTypeToken extends TypeToken<JSONResult<Timeline>> {
	final TimelineResponseHandler owner;
	TimelineTypeToken(TimelineResponseHandler owner) {
		this.owner = owner;
	}
}
