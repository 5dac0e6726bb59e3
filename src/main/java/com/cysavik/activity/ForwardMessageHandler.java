/*
 * Handles two message kinds on the handler's thread. When what is 1, obj carries a lookbook list
 * response, which is parsed and shown through a new ForwardAdapter. When what is 2, obj carries a
 * forward result, and a code of 0 closes the activity. Other what values are ignored.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.adapter.ForwardAdapter;
import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

final class ForwardMessageHandler extends Handler {
  final ForwardActivity activity;

  ForwardMessageHandler(ForwardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    JSONResult result1 = null;
    Gson gson = null;
    Type typeResult1 = null;
    switch (message.what) {
      case 1:
        try {
          typeResult1 = new LookbookListType(this).getType();
          gson = new Gson();
          result1 = gson.fromJson(message.obj.toString(), typeResult1);
          if (result1 != null && result1.code == 0) {
            if (result1.data != null) {
              // The adapter is rebuilt on each successful list message, replacing any earlier one;
              // null data leaves the current list in place.
              this.activity.lookbooks = (List) result1.data;
              this.activity.adapter = new ForwardAdapter(this.activity.lookbooks, this.activity);
              this.activity.listView.setAdapter(this.activity.adapter);
            }
          }
        } catch (JsonParseException e) {
          e.printStackTrace();
        }
        break;
      case 2:
        // result3 is stored on the activity even when it is null or its code is non-zero, and in
        // those cases the screen stays open.
        this.activity.result3 = JSONCommonResult.fromJsonString(message.obj.toString());
        if (this.activity.result3 != null) {
          if (this.activity.result3.code == 0) {
            this.activity.finish();
          }
        }
        break;
    }
  }
}
