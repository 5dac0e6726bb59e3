/*
 * Receives a JSON reply for a single chat message on the handler's thread. When the reply reports
 * code 0 with data, it appends that message to the activity's list and refreshes the adapter.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.DialogMessage;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

final class ChatMessageHandler extends Handler
{
  final ChatActivity activity;

  ChatMessageHandler(ChatActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    // Only message code 3 is handled; any other what value returns at once.
    switch (message.what)
    {
    default:
      return;
    case 3:
    }
    try
    {
      Type type = new DialogMessageTypeToken(this).getType();
      JSONResult result = new Gson().fromJson(message.obj.toString(), type);
      if (result != null && (result.code == 0) && (result.data != null))
      {
        this.activity.dialogMessages.add((DialogMessage)result.data);
        this.activity.adapter.notifyDataSetChanged();
      }
      return;
    }
    catch (JsonSyntaxException e)
    {
      // Malformed JSON is printed and the list is left unchanged.
      e.printStackTrace();
    }
  }
}
