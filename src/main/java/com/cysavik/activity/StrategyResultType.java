/*
 * Captures JSONResult<Strategy> as a runtime type so that Gson fills data as a Strategy; the
 * callback is only stored.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Strategy;
import com.google.gson.reflect.TypeToken;

final class StrategyResultType extends TypeToken<JSONResult<Strategy>> {
    final StrategyDetailCallback handler;

    StrategyResultType(StrategyDetailCallback strategyDetailCallback) {
        handler = strategyDetailCallback;
    }
}
