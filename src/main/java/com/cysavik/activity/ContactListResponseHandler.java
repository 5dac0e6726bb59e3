/*
 * Receives the contact list reply for ContactChooseActivity from the async HTTP client and parses
 * it with Gson as JSONResult<List<Contact>>. On code 0 it replaces the activity's contacts field
 * and notifies the adapter. A failed request changes nothing.
 */
package com.cysavik.activity;

import com.cysavik.model.Contact;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class ContactListResponseHandler extends AsyncHttpResponseHandler {

	final ContactChooseActivity activity;
	
	ContactListResponseHandler(ContactChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// new String(byte[]) decodes with the platform default charset.
		String result = new String(responseBody);
		String tag = ContactChooseActivity.TAG;
		Type responseType = new ContactListType(this).getType();
		JSONResult<List<Contact>> response = 
				new Gson().fromJson(result, responseType);
		if(response != null && response.code == 0) {
			activity.contacts = response.data;
			activity.contactAdapter.notifyDataSetChanged();
		}
	}
}
