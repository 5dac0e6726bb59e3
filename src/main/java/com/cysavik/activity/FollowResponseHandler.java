/*
 * Handles the server reply to a follow or unfollow request posted by GoodsClickListener. The body
 * is parsed as a JSONResult through FollowTypeToken. On code 0 the requested value becomes the
 * goods' followed state and the favourite icon is switched to match. A network failure, a body
 * that fails to parse as JSON, or a non-zero code changes nothing.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class FollowResponseHandler extends AsyncHttpResponseHandler
{
    final GoodsClickListener parent;
    /**
     * The value sent in the request, "1" or "0"; it becomes the followed state only once the
     * server confirms it.
     */
    final String followValue;
    
    FollowResponseHandler(final GoodsClickListener parent, final String followValue) {
        this.parent = parent;
        this.followValue = followValue;
    }
    
    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        final String tag = GoodsActivity.TAG;
    }
    
    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        final String tag = GoodsActivity.TAG;
        new StringBuilder("follow_onSuccess: ").append(new String(responseBody));
        JSONResult jsonResult;
        try {
            jsonResult = new Gson().fromJson(new String(responseBody), new FollowTypeToken(this).getType());
        }
        catch (JsonParseException ex) {
            ex.printStackTrace();
            // A malformed body falls through to the null check below, so the screen stays as it
            // was.
            jsonResult = null;
        }
        if (jsonResult != null && jsonResult.code == 0) {
            final String tag1 = GoodsActivity.TAG;
            new StringBuilder("onSuccess: ").append(this.followValue);
            // Storing the confirmed value is what lets the next tap in GoodsClickListener send the
            // opposite value.
            this.parent.activity.goodsInfo.followed = this.followValue;
            final String tag2 = GoodsActivity.TAG;
            new StringBuilder("onSuccess: ").append(this.parent.activity.goodsInfo.followed);
            // "0" means not followed, matching how GoodsClickListener toggles; any other value
            // gets the second icon.
            if (this.parent.activity.goodsInfo.followed.equals("0")) {
                this.parent.activity.favIcon.setImageResource(com.hq.adsdk.maindafa.R.drawable.paddingStart);
                return;
            }
            this.parent.activity.favIcon.setImageResource(com.hq.adsdk.maindafa.R.drawable.paddingTopNoTitle);
        }
    }
}
