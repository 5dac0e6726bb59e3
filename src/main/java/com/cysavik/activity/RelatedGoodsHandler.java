/*
 * Handles the related goods reply on the activity's thread. Message 1 carries JSON that is parsed
 * as JSONResult<List<RelatedGoods>>, and on code 0 with data the returned goods replace the
 * contents of relatedGoodsList. That list is then appended to goodsList, which the goods adapter
 * shows, and the adapter refreshes. Other message codes are ignored.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Collection;

//关联商品
final class RelatedGoodsHandler extends Handler
{
  final EditPhotoActivity activity;

  RelatedGoodsHandler(EditPhotoActivity editphotoactivity)
  {
    activity = editphotoactivity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      try
      {
        Type type = (new RelatedGoodsResultType(this)).getType();
        JSONResult jsonresult = new Gson().fromJson(message.obj.toString(), type);
        // A non-zero code or null data leaves relatedGoodsList as it was before this message.
        if ((jsonresult.code == 0) && (jsonresult.data != null))
        {
          // each answer replaces the server goods of the last opening, so they are not listed twice
          activity.relatedGoodsList.clear();
          activity.relatedGoodsList.addAll((Collection)jsonresult.data);
        }
      }
      catch (JsonParseException jsonparseexception)
      {
        jsonparseexception.printStackTrace();
      }
      if (activity.relatedGoodsList != null)
      {
        activity.goodsList.addAll(activity.relatedGoodsList);
        // The refresh follows the add, so the adapter's count matches goodsList.
        activity.goodsAdapter.notifyDataSetChanged();
      }
      break;
    default:
      break;
    }
  }
}
