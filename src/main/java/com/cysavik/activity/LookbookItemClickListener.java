/*
 * Handles a tap on a lookbook row; each row is a map held in the activity's photos list. A row
 * with a txt value opens the text editor, and a row with a photo value opens EditPhotoActivity for
 * a result, passing the row's fields as extras. Optional fields that are missing are sent as empty
 * strings.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.base.util.ObjectUtils;

import java.util.Map;

//lookbook item点击监听
final class LookbookItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{
  final EditLookbookActivity activity;

  LookbookItemClickListener(EditLookbookActivity editlookbookactivity)
  {
    activity = editlookbookactivity;
  }

  public final void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    if (!ObjectUtils.isEquals(((Map)activity.photos.get(i)).get("txt"), null))
    {
      // When txt is set, txt_type must also be set and hold an integer string; otherwise toString
      // or valueOf throws.
      Integer obj = Integer.valueOf(((Map)activity.photos.get(i)).get("txt_type").toString());
      String s = ((Map)activity.photos.get(i)).get("txt").toString();
      String s1;
      if (ObjectUtils.isEquals(((Map)activity.photos.get(i)).get("id"), null))
        s1 = "";
      else
        s1 = ((Map)activity.photos.get(i)).get("id").toString();
      // A missing id reaches the editor as "" rather than null.
      activity.openTextEditor(obj, true, i, s, s1);
    }
    // This check is separate from the txt check above, so a row holding both txt and photo runs
    // both branches.
    if (!ObjectUtils.isEquals(((Map)activity.photos.get(i)).get("photo"), null))
    {
      activity.intent = new Intent(activity, EditPhotoActivity.class);
      activity.intent.putExtra("position", i);
      // lookbook_id and photo are required here, because toString is called on them without a null
      // check.
      activity.intent.putExtra("lookbook_id", ((Map)activity.photos.get(i)).get("lookbook_id").toString());
      activity.intent.putExtra("photo", ((Map)activity.photos.get(i)).get("photo").toString());
      String s2;
      if (ObjectUtils.isEquals(((Map)activity.photos.get(i)).get("goods"), null))
        s2 = "";
      else
        s2 = ((Map)activity.photos.get(i)).get("goods").toString();
      activity.intent.putExtra("goods", s2);
      String s3;
      if (ObjectUtils.isEquals(((Map)activity.photos.get(i)).get("pdesc"), null))
        s3 = "";
      else
        s3 = ((Map)activity.photos.get(i)).get("pdesc").toString();
      activity.intent.putExtra("pdesc", s3);
      String s4;
      if (ObjectUtils.isEquals(((Map)activity.photos.get(i)).get("video"), null))
        s4 = "";
      else
        s4 = ((Map)activity.photos.get(i)).get("video").toString();
      activity.intent.putExtra("video", s4);
      String s5;
      if (ObjectUtils.isEquals(((Map)activity.photos.get(i)).get("photo_id"), null))
        s5 = "";
      else
        s5 = ((Map)activity.photos.get(i)).get("photo_id").toString();
      activity.intent.putExtra("photo_id", s5);
      // Request code 0 tells this launch's result apart from others, and the position extra
      // carries the tapped row index i.
      activity.startActivityForResult(activity.intent, 0);
    }
  }
}
