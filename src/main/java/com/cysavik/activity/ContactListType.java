/*
 * Gson type token that captures JSONResult<List<Contact>>, so ContactListResponseHandler keeps the
 * element type when parsing; it holds that handler.
 */
package com.cysavik.activity;

import com.cysavik.model.Contact;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ContactListType extends TypeToken<JSONResult<List<Contact>>> {

	final ContactListResponseHandler handler;
	
	ContactListType(ContactListResponseHandler handler) {
		this.handler = handler;
	}
}
