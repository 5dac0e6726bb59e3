/*
 * Captures AppUpdate as a Gson TypeToken type so DFHomeUpdateResponseHandler can parse the
 * update-check body into it.
 */
package com.cysavik.activity;

import com.cysavik.model.AppUpdate;
import com.google.gson.reflect.TypeToken;

final class AppUpdateResultType extends TypeToken<AppUpdate> {

    final DFHomeUpdateResponseHandler handler;

    AppUpdateResultType(DFHomeUpdateResponseHandler handler) {
        this.handler = handler;
    }
}
