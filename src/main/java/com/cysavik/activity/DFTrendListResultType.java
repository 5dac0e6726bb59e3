/*
 * Gson TypeToken capturing JSONResult<List<Trend>> so the trend list reply parses into a typed
 * list of Trend entries.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Trend;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DFTrendListResultType extends TypeToken<JSONResult<List<Trend>>> {

    final DFTrendListResponseHandler handler;

    DFTrendListResultType(DFTrendListResponseHandler handler) {
        this.handler = handler;
    }
}
