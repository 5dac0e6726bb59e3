/*
 * Handles the confirm button for deleting a lookbook. It removes the lookbook's photo rows, tells
 * the server when the local row has an upload time, deletes the lookbook row, broadcasts an update
 * and closes the screen with RESULT_OK.
 */
package com.cysavik.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

//删除lookbook
final class DeleteLookbookListener
  implements android.content.DialogInterface.OnClickListener
{
  final EditLookbookActivity activity;

  DeleteLookbookListener(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final void onClick(DialogInterface dialoginterface, int i)
  {
    // Photo rows are deleted by lookbook_id, and only when the activity holds at least one photo.
    if ((activity.photos != null) && (activity.photos.size() > 0))
    {
      activity.valuesMap = new HashMap<>();
      activity.valuesMap.put("lookbook_id", activity.lookbookId);
      activity.photoDb.Delete(activity.valuesMap, "lookbook_id");
    }
    // A fresh map is built so that the search and the later Delete both match on _id, not on
    // lookbook_id.
    activity.valuesMap = new HashMap<>();
    activity.valuesMap.put("_id", activity.lookbookId);
    activity.pendingItems = activity.lookbookDb.SearchAll(activity.valuesMap, "_id", "", "", false, "");
    // 已上传过的lookbook需要同时通知服务端删除
    if ((activity.pendingItems != null) && (activity.pendingItems.size() > 0))
      if ((activity.lookbook != null) && (!ObjectUtils.isEquals(((Map)activity.pendingItems.get(0)).get("uptime"), null)))
      {
        activity.requestParams = new RequestParams();
        activity.requestParams.put("lookbook_id", activity.lookbook.lookbook_id);
        // The server's lookbook id comes from the loaded lookbook object, not from the local _id.
        activity.postDataSilently("lookbook_delete", activity.requestParams);
      }
    // Deletes with the same _id map that was used for the search.
    activity.lookbookDb.Delete(activity.valuesMap, "_id");
    Intent intent = new Intent();
    intent.setAction("cn.cysavik.lookbook.UPDATE");
    // A local broadcast reaches only receivers inside this app that are registered for this
    // action.
    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    // -1 is Activity.RESULT_OK.
    activity.setResult(-1);
    activity.finish();
  }
}
