/*
 * Takes one page of older chat messages from an HTTP response, puts them at the head of
 * ChatActivity's shared dialogMessages list, and refreshes the list. It reads and writes
 * ChatActivity fields directly: hasMore decides whether pulling from the start stays enabled, and
 * firstLoad decides whether the list jumps to its last row.
 */
package com.cysavik.activity;

import android.widget.ListView;

import com.cysavik.model.DialogMessage;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class ChatLoadHandler extends AsyncHttpResponseHandler {

	final ChatActivity activity;
	
	ChatLoadHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {

	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, byte[] bytes) {
		Gson gson = null;
		JSONResult<List<DialogMessage>> result = null;
		String jsonStr = new String(bytes);
		String tag = ChatActivity.TAG;
		gson = new Gson();
		try
		{
	        // The token object supplies the full generic type JSONResult<List<DialogMessage>>, so
	        // Gson builds each element as a DialogMessage.
	        Type type = new DialogMessageListTypeToken(this).getType();
	        result = gson.fromJson(jsonStr, type);
	        if ((result != null) && (result.code == 0) && (result.data != null))
	        {
	          // A full page of 40 means more may exist. For example, 40 returned sets hasMore
	          // true, while 39 sets it false.
	          activity.hasMore = result.data.size() >= 40;
	          // 旧消息插入到列表头部
	          for (DialogMessage localDialogMessage : result.data)
	          {
	            // Inserting each message at index 0 reverses the batch. A response [a, b, c]
	            // leaves the list starting c, b, a.
	            activity.dialogMessages.add(0, localDialogMessage);
	          }
	          tag = ChatActivity.TAG;
	          new StringBuilder("onSuccess: LIST SIZE").append(activity.dialogMessages.size());
	        }
	        else
	        {
	          // A null result, a non-zero code or missing data all end paging.
	          activity.hasMore = false;
	        }
		} catch(JsonParseException e)
		{
			// On malformed JSON, hasMore keeps its previous value and the list below is still
			// refreshed.
			e.printStackTrace();
		}

		if (activity.hasMore) {
			activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			activity.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		activity.adapter.notifyDataSetChanged();
		if (activity.firstLoad) {
			activity.scrollTo0();
			// The guard keeps setSelection from getting -1 on an empty list.
			if (activity.dialogMessages.size() > 0) {
				((ListView) activity.refreshListView.getRefreshableView()).setSelection(
						activity.dialogMessages.size() - 1);
			}
		}
		return;

	}

}
