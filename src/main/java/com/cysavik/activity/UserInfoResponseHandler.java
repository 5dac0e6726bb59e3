/*
 * Handles the user info response for MyActivity. It parses a string map, copies it into the
 * current User and the activity, and then always refreshes the activity's user display and menu
 * adapter.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Map;

final class UserInfoResponseHandler extends AsyncHttpResponseHandler {
    final MyActivity myActivity;


    UserInfoResponseHandler(MyActivity myActivity) {
        super();
        this.myActivity = myActivity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String response = new String(bytes);
        Type type = new UserInfoTypeToken(this).getType();
        Gson gson = new Gson();
        JSONResult result = null;
        // Malformed JSON counts as no result, so the refresh below still runs.
        try {
            result = gson.fromJson(response, type);
        } catch (JsonParseException e) {
            result = null;
        }
        if (result != null && result.code == 0) {
            if (result.data != null) {
                User user = User.getCurrentUser();
                // The raw map is stored on the activity as well as merged into the User.
                myActivity.userInfo = (Map<String, String>) result.data;
                user.fillWithMap(myActivity.userInfo);

                // The message count is set after fillWithMap, so it replaces any value the map
                // supplied.
                user.setMsg_count(0);

                String uname = (String) myActivity.userInfo.get("uname");
                // A missing uname keeps the stored user name.
                if (uname != null) {
                    user.setUserName(uname);
                }
            }
        }


        myActivity.refreshUserInfo();
        myActivity.adapter.notifyDataSetChanged();
    }

    /**
     * A failure changes nothing and does not refresh the screen.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
