package com.cysavik.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * A failure or non-zero code keeps the user on this screen with no message.
 */
final class BodyDataResponseHandler extends AsyncHttpResponseHandler
{
    final HeightWeightActivity activity;
    
    BodyDataResponseHandler(final HeightWeightActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
    }
    
    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        final String tag = HeightWeightActivity.TAG;
        if (((JSONResult)new Gson().fromJson(new String(responseBody), new BodyDataTypeToken(this).getType())).code == 0) {
            // Tell listeners the body data changed, then return to the profile screen
            final Intent intent = new Intent();
            // A local broadcast, so only receivers registered with LocalBroadcastManager for this
            // action get it.
            intent.setAction("cn.cysavik.user.UPDATE_BODY_DATA");
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
            final Intent myIntent = new Intent(this.activity, MyActivity.class);
            // An existing MyActivity comes to the front, and the screens above it, this one
            // included, are closed.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(myIntent);
        }
    }
}
