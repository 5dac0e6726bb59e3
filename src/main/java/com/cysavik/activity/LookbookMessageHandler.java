/*
 * Handles the lookbook details reply on the activity's thread. Message 1 carries a JSON string
 * that is parsed as JSONResult<LookbookInfo>, and on code 0 the info is stored. Each returned item
 * then becomes a key-value row in serverItems, after which syncLookbook runs and the photo adapter
 * refreshes. Other message codes are ignored.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookInfo;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalnera.base.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

final class LookbookMessageHandler
  extends Handler
{
  final EditLookbookActivity activity;

  LookbookMessageHandler(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      String tag = EditLookbookActivity.TAG;
      new StringBuilder("handleMessage: ").append(message.obj.toString());
      try
      {
        Type type = (new LookbookResultType(this)).getType();
        JSONResult jsonresult = new Gson().fromJson(message.obj.toString(), type);

        // On a parse error, a null result or a non-zero code, lookbookInfo keeps its earlier
        // value, and rows below are built from that.
        if (jsonresult != null && jsonresult.code == 0)
          activity.lookbookInfo = ((LookbookInfo)jsonresult.data);
      }
      catch (JsonParseException jsonparseexception)
      {
        jsonparseexception.printStackTrace();
      }
      // serverItems is rebuilt from scratch for every message, so it is empty when no info or no
      // items exist.
      activity.serverItems = new ArrayList<>();
      if ((activity.lookbookInfo != null) && (activity.lookbookInfo.item != null))
      {
        for (int i = 0; i < activity.lookbookInfo.item.size(); i++)
        {
          // A new map is needed for each item because each map is added to the list; one shared
          // map would make every entry the same object.
          activity.valuesMap = new HashMap<>();
          activity.valuesMap.put("type", activity.lookbookInfo.item.get(i).type);
          activity.valuesMap.put("photo", activity.lookbookInfo.item.get(i).photo);
          activity.valuesMap.put("pdesc", activity.lookbookInfo.item.get(i).pdesc);
          activity.valuesMap.put("goods", activity.lookbookInfo.item.get(i).goods);
          // video is put only when it is non-empty, so rows without one have no "video" key and
          // reads of it give null.
          if (!StringUtils.isEmpty(activity.lookbookInfo.item.get(i).video))
            activity.valuesMap.put("video", activity.lookbookInfo.item.get(i).video);
          activity.valuesMap.put("txt", activity.lookbookInfo.item.get(i).txt);
          activity.valuesMap.put("txt_type", activity.lookbookInfo.item.get(i).txt_type);
          activity.valuesMap.put("link", activity.lookbookInfo.item.get(i).link);
          activity.valuesMap.put("lookbook_id", activity.lookbookInfo.item.get(i).lookbook_id);
          // user_id comes from the signed-in user, not from the reply, so getCurrentUser must
          // return a user here.
          activity.valuesMap.put("user_id", User.getCurrentUser().getUserId());
          activity.valuesMap.put("id", activity.lookbookInfo.item.get(i).id);
          // The item id is stored under both "id" and "photo_id", so readers of either key find
          // it.
          activity.valuesMap.put("photo_id", activity.lookbookInfo.item.get(i).id);
          activity.valuesMap.put("width", activity.lookbookInfo.item.get(i).width);
          activity.valuesMap.put("height", activity.lookbookInfo.item.get(i).height);
          activity.serverItems.add(activity.valuesMap);
        }

      }
      // syncLookbook runs after serverItems is filled and before the refresh, so the adapter shows
      // whatever state syncLookbook leaves.
      activity.syncLookbook();
      activity.photoAdapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
