/*
 * Handles the HTTP reply to a contact save. The body is parsed with Gson into a JSONResult. A code
 * of 0 makes the edit screen return RESULT_OK with a "code" extra of 10001 and then finish. Any
 * other code, a null parse result or a failed request leaves the screen open and unchanged.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.content.Intent;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class ContactEditSaveResponseHandler extends AsyncHttpResponseHandler {

    final ContactEditActivity activity;
    final RequestParams params;

    ContactEditSaveResponseHandler(ContactEditActivity activity, RequestParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // Decoded with the platform default charset.
        String responseStr = new String(response);

        String tag = ContactEditActivity.TAG;
        new StringBuilder("onSuccess: ").append(params.toString());

        tag = ContactEditActivity.TAG;

        Gson gson = new Gson();
        TypeToken token = new ContactEditResultType(this);
        Type type = token.getType();
        // Gson returns null for an empty body, and the check below treats that the same as a
        // nonzero code.
        JSONResult<Object> result = gson.fromJson(responseStr, type);

        if (result != null && result.code == 0) {
            // The intent that started the activity is reused as the result data, so its existing
            // extras go back along with the added code; a new intent is made only when none
            // exists.
            Intent resultData = activity.getIntent();
            if (resultData == null) {
                resultData = new Intent();
            }
            resultData.putExtra("code", 10001);
            activity.setResult(Activity.RESULT_OK, resultData);
            activity.finish();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

    }
}
