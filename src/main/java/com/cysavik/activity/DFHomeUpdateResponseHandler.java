/*
 * Handles the update-check reply. The body is parsed into an AppUpdate, and its version is
 * compared with the running versionName through Utils.isOlderVersion. When a newer version exists,
 * DFHomeActivity.showUpdateDialog is called with the description and URL, and the popup is shown
 * at the bottom of the window if updatePopup is non-null after that call. Parse errors are printed
 * and dropped, and failed requests are ignored.
 */
package com.cysavik.activity;

import android.view.Gravity;

import cn.zalnera.Utils;

import com.cysavik.model.AppUpdate;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class DFHomeUpdateResponseHandler extends AsyncHttpResponseHandler {

    final DFHomeActivity activity;

    DFHomeUpdateResponseHandler(DFHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {

        TypeToken<AppUpdate> typeToken = new AppUpdateResultType(this);
        Type type = typeToken.getType();
        try {
            // An empty body parses to null and is skipped by the next check.
            AppUpdate item = new Gson().fromJson(new String(response), type);
            if (item != null) {
                // The running version is passed first and the server's version second.
                boolean hasUpdate = Utils.isOlderVersion(activity.versionName, item.version);
                new StringBuilder("onSuccess: ").append(activity.versionName).append("->").append(item.version);
                if (hasUpdate) {
                    activity.showUpdateDialog(item.description, item.url);
                    if (activity.updatePopup != null) {
                        // Anchored to the window at the bottom, with no offset.
                        activity.updatePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
    }
}
