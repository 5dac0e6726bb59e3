/*
 * Parses a server reply delivered as message code 1 into the activity's result2 and closes the
 * activity when that result reports code 0; other message codes are ignored.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONCommonResult;

final class ComReplyHandler extends Handler
{
  final ComReplyActivity activity;

  ComReplyHandler(ComReplyActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
    }
    this.activity.result2 = JSONCommonResult.fromJsonString(message.obj.toString());
    if ((this.activity.result2 != null) && (this.activity.result2.code == 0))
      this.activity.finish();
  }
}
