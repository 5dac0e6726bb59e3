package com.cysavik.activity;

import android.widget.ListView;

import com.cysavik.model.DialogMessage;
import com.cysavik.model.JSONResult;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class ChatSendResponseHandler extends AsyncHttpResponseHandler
{
  final ChatActivity activity;
  private final String sentText;

  ChatSendResponseHandler(ChatActivity activity)
  {
    this.activity = activity;
    this.sentText = activity.inputEditText.getText().toString();
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
  }

  /**
   * On a code-0 reply the message is built locally from the input text captured when this handler
   * was created, not from the response body. The list is refreshed and scrolled whether or not parsing succeeded.
   */
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    try
    {
      Type type = new ObjectResultTypeToken(this).getType();
      JSONResult result = new Gson().fromJson(new String(responseBody), type);
      if ((result != null) && (result.code == 0))
      {
        // Append the sent message locally and clear the input
        DialogMessage dialogMessage = new DialogMessage();
        // ctime is the local clock in milliseconds, stored as a decimal string.
        dialogMessage.ctime = (System.currentTimeMillis() + "");
        dialogMessage.ruid = this.activity.message.other_id;
        dialogMessage.suid = User.getCurrentUser().getUserId();
        // The text was captured at send time. The field is cleared only if it still holds that text.
        dialogMessage.msg = this.sentText;
        if (this.sentText.equals(this.activity.inputEditText.getText().toString()))
          this.activity.inputEditText.setText("");
        this.activity.dialogMessages.add(dialogMessage);
      }
    }
    catch (JsonParseException e)
    {
      e.printStackTrace();
    }
    this.activity.adapter.notifyDataSetChanged();
    // This guard keeps setSelection from getting -1 on an empty list. With 5 messages it selects
    // position 4.
    if (this.activity.dialogMessages.size() > 0)
      ((ListView)this.activity.refreshListView.getRefreshableView()).setSelection(-1 + this.activity.dialogMessages.size());
  }
}
