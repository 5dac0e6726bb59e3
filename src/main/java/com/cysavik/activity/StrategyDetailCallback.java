/*
 * Loads a strategy's detail into StrategyActivity. The reply is parsed as JSONResult<Strategy>,
 * and on code 0 it is stored in activity.strategy before populateViews runs. Other listeners read
 * activity.strategy later, so it must be set first. Parse errors are printed and leave the
 * activity unchanged, and failed requests do nothing.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Strategy;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class StrategyDetailCallback extends AsyncHttpResponseHandler {
    final StrategyActivity activity;

    StrategyDetailCallback(StrategyActivity strategyActivity) {
        activity = strategyActivity;
    }

    public final void onFailure(int i, Header[] headers, byte[] responseBody, Throwable th) {
    }

    public final void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        try {
            Type type = new StrategyResultType(this).getType();
            JSONResult jsonResult = new Gson().fromJson(str, type);
            if (jsonResult != null && jsonResult.code == 0) {
                activity.strategy = (Strategy) jsonResult.data;
                activity.populateViews();
            }
        } catch (JsonParseException jsonParseException) {
            jsonParseException.printStackTrace();
        }
    }
}
