/*
 * Feeds a ListView from the activity's users list, showing each user's avatar and a two-colour
 * name block. The adapter keeps no copy of the data: the count and the items are read from
 * activity.users on every call. After changing that list, the activity must call
 * notifyDataSetChanged, as FollowUserResponseHandler does.
 */
package com.cysavik.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.FUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.text.span.SpanBuilder;

final class FollowUserAdapter extends BaseAdapter {
  final FollowUserActivity activity;
  private Context context;

  private LayoutInflater inflater;

  public FollowUserAdapter(FollowUserActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getCount() {
    // A null list gives a count of 0, so the list shows empty instead of failing.
    return this.activity.users != null ? this.activity.users.size() : 0;
  }

  @Override
  public final Object getItem(int position) {
    return this.activity.users.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // The position is used as the id, so ids shift whenever the list changes.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder = null;
    // Rows are recycled: a view is inflated and given an ItemViewHolder only when none is passed
    // in, and otherwise the holder stored in its tag is read back.
    if (convertView == null) {
      convertView = this.inflater.inflate(com.dailyshisk.activity.R.layout.listitem_follow_user, null);
      holder = new ItemViewHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }
    FUser entity = (FUser) this.activity.users.get(position);
    ImageLoader.getInstance().displayImage(entity.avatar, holder.avatarView);
    SpanBuilder spanny = new SpanBuilder();
    spanny.append(entity.uname, new ForegroundColorSpan(ContextCompat.getColor(this.context, com.hq.adsdk.maindafa.R.color.abc_searchview_description_clear)));
    // lookbook goes on a second line in a second colour only when it is non-empty, so an empty
    // lookbook shows only the name.
    if (!TextUtils.isEmpty(entity.lookbook)) {
      spanny.append("\n" + entity.lookbook,
        new ForegroundColorSpan(ContextCompat.getColor(this.context, com.hq.adsdk.maindafa.R.color.abc_toolbar_collapse_description)));
    }
    holder.nameView.setText(spanny);
    return convertView;
  }
}
