/*
 * Handles the server reply to a contact removal. A JSONResult code of 0 drops the entry at the
 * listener's stored position from activity.contacts and refreshes the list adapter. Parse errors
 * are printed and ignored, and failed requests change nothing.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class ContactRemoveResponseHandler extends AsyncHttpResponseHandler {

    final ContactRemoveListener listener;

    ContactRemoveResponseHandler(ContactRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            TypeToken token = new ContactRemoveResultType(this);

            Type type = token.getType();
            JSONResult<Object> result = new Gson().fromJson(new String(responseBody), type);
            if (result != null && result.code == 0) {
                // Removal is by index, not by contact id, so this relies on activity.contacts
                // keeping the same order and length between sending the request and receiving the
                // reply.
                listener.owner.activity.contacts.remove(listener.position);
                // Makes the list redraw from the shortened contacts.
                listener.owner.activity.contactAdapter.notifyDataSetChanged();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
