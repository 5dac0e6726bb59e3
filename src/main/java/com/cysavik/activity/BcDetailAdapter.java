/*
 * Shows a list of BCItem groups, one row each, with the group name, a horizontal strip of that
 * group's photos and a view-all link. getView recycles rows through a RetrieveViewHolder kept in
 * the row's tag, and gives each strip a fresh BcPhotoAdapter for the row's item. Clicking the link
 * reads the BCItem stored in its tag. It then opens BCAllActivity with the screen's type, ids and
 * title from RetrieveActivity, plus the item's season and name.
 */
package com.cysavik.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.BCItem;
import com.dailyshisk.activity.R;

import java.util.List;

import net.open.DividerDecoration;

final class BcDetailAdapter extends BaseAdapter implements View.OnClickListener {
  final RetrieveActivity activity;

  private Context context;
  private LayoutInflater inflater;
  private List<BCItem> items;
  /**
   * One decoration, built once in the constructor with the white colour, is shared by the photo
   * strips of every row.
   */
  private DividerDecoration divider;

  public BcDetailAdapter(RetrieveActivity activity, Context context, List items) {
    this.activity = activity;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.items = (List<BCItem>) items;
    final int color = ContextCompat.getColor(context, R.color.white);
    this.divider =
        new DividerDecoration(context, 0, 10, color);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RetrieveViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_bc_detail, parent, false);
      holder = new RetrieveViewHolder(activity, convertView);
      convertView.setTag(holder);
    } else {
      holder = (RetrieveViewHolder) convertView.getTag();
    }

    BCItem item = items.get(position);

    holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    // The recycler's tag marks that the divider is already attached. Without this check, each
    // rebind of a recycled row would stack another copy of the decoration.
    if (holder.recyclerView.getTag() == null) {
      holder.recyclerView.addItemDecoration(this.divider);
      holder.recyclerView.setTag(true);
    }

    // For example, name "A" with name_en "B" shows "A(B)". A null or empty English name shows the
    // name alone.
    if (!TextUtils.isEmpty(item.name_en)) {
      holder.nameTextView.setText(item.name + "(" + item.name_en + ")");
    } else {
      holder.nameTextView.setText(item.name);
    }

    // The item rides on the link's tag, so the single shared onClick can tell rows apart after
    // recycling.
    holder.allTextView.setTag(item);
    holder.allTextView.setOnClickListener(this);

    holder.recyclerView.setAdapter(new BcPhotoAdapter(activity, context, item));

    return convertView;
  }

  @Override
  public void onClick(View v) {
    BCItem item = (BCItem) v.getTag();
    if (item != null) {
      Intent intent = new Intent(context, BCAllActivity.class);
      intent.putExtra("act", activity.type);
      intent.putExtra("act_id", activity.typeId);
      intent.putExtra("group_id", activity.groupId);
      intent.putExtra("season_id", item.season_id);
      intent.putExtra("name", item.name);
      intent.putExtra("title", activity.title);
      context.startActivity(intent);
    }
  }

}
