/*
 * Handles the reply to the request for the current push flags. The body is parsed with Gson into a
 * JSONResult of NotificaitonSettingFlag, using the generic type captured by PushSettingFlagType.
 * On code 0, the seven flags are copied into the fragment's settingFlag and the list is redrawn.
 * Network failures are ignored, so the switches keep the fragment's initial flag values.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONResult;
import com.cysavik.model.NotificaitonSettingFlag;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class PushSettingFlagHandler extends AsyncHttpResponseHandler {

    final PushSettingFragment fragment;

    PushSettingFlagHandler(PushSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset.
        final String responseText = new String(responseBody);
        try {
            // A TypeToken subclass keeps the full generic type, so Gson can build the nested data
            // object instead of a plain map.
            Type type = new PushSettingFlagType(this).getType();
            JSONResult<NotificaitonSettingFlag> jsonResult = new Gson()
                    .fromJson(responseText, type);
            // Only code 0 counts as success. The list is still refreshed when code is 0 but data
            // is null.
            if (jsonResult != null && jsonResult.code == 0) {
                NotificaitonSettingFlag flag = jsonResult.data;
                if (flag != null) {
                    // Values are copied field by field into the fragment's existing settingFlag
                    // object rather than replacing it.
                    fragment.settingFlag.s0 = flag.s0;
                    fragment.settingFlag.s1 = flag.s1;
                    fragment.settingFlag.s2 = flag.s2;
                    fragment.settingFlag.s3 = flag.s3;
                    fragment.settingFlag.s4 = flag.s4;
                    fragment.settingFlag.s5 = flag.s5;
                    fragment.settingFlag.s6 = flag.s6;
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
