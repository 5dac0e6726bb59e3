/*
 * Gson TypeToken for the raw JSONResult type, used when parsing contact removal replies.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class ContactRemoveResultType extends TypeToken<JSONResult> {

    final ContactRemoveResponseHandler handler;

    ContactRemoveResultType(ContactRemoveResponseHandler handler) {
        this.handler = handler;
    }
}
