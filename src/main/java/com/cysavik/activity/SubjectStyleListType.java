/*
 * Gson type token for a bare List<SubjectStyle>, with no JSONResult wrapper, used by
 * SubjectStyleResponseHandler.
 */
package com.cysavik.activity;

import com.cysavik.model.SubjectStyle;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SubjectStyleListType extends TypeToken<List<SubjectStyle>> {
	
	final SubjectStyleResponseHandler handler;
	
	SubjectStyleListType(SubjectStyleResponseHandler handler) {
		this.handler = handler;
	}
}
