/*
 * Turns a tag JSON string, delivered in a message whose what is 1, into SearchTags and fills the
 * search guide's three grids. Each of country, color and detail gets its own adapter only when
 * that section is present. Other message codes are ignored.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.adapter.AreaTagAdapter;
import com.cysavik.adapter.ColorAdapter;
import com.cysavik.adapter.DetailsAdapter;
import com.cysavik.model.SearchTags;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

final class SearchTagsHandler extends Handler {
  final SearchGuideActivity activity;

  SearchTagsHandler(SearchGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        try {
          Type type = new SearchTagsType(this).getType();
          Gson gson = new Gson();
          // msg.obj must be non-null, because its toString() is what gets parsed. On a
          // JsonParseException, activity.tags keeps its previous value and the grids below are
          // rebuilt from it.
          activity.tags = (SearchTags) gson.fromJson(msg.obj.toString(), type);
        } catch (JsonParseException e) {
          e.printStackTrace();
        }
        if (activity.tags != null) {
          if (activity.tags.country != null) {
            activity.areaAdapter = new AreaTagAdapter(activity.tags.country, activity);
            activity.areaGrid.setAdapter(activity.areaAdapter);
          }
          if (activity.tags.color != null) {
            activity.colorAdapter = new ColorAdapter(activity.tags.color, activity);
            activity.colorGrid.setAdapter(activity.colorAdapter);
          }
          if (activity.tags.detail != null) {
            activity.detailAdapter = new DetailsAdapter(activity.tags.detail, activity);
            activity.detailGrid.setAdapter(activity.detailAdapter);
          }
        }
        break;
    }
  }
}
