/*
 * Gson TypeToken that captures JSONResult<Object> so the contact save reply can be parsed with its
 * generic type.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class ContactEditResultType extends TypeToken<JSONResult<Object>> {

    final ContactEditSaveResponseHandler handler;

    ContactEditResultType(ContactEditSaveResponseHandler handler) {
        this.handler = handler;
    }
}
