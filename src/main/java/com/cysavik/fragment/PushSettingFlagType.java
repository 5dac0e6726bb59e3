/*
 * Gives Gson the full generic type JSONResult of NotificaitonSettingFlag through a TypeToken
 * subclass. The handler argument is only stored.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONResult;
import com.cysavik.model.NotificaitonSettingFlag;
import com.google.gson.reflect.TypeToken;

final class PushSettingFlagType extends TypeToken<JSONResult<NotificaitonSettingFlag>> {

    final PushSettingFlagHandler handler;

    PushSettingFlagType(PushSettingFlagHandler cls) {
        handler = cls;
    }
}
