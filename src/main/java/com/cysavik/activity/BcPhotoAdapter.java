/*
 * Feeds the horizontal photo strip of one BCItem, with one cell per entry in its photos list and
 * none when that list is null. Each bound cell's width follows the photo's aspect ratio. A tap
 * opens ImageGridActivity at that photo's index and passes the whole item along.
 */
package com.cysavik.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalnera.DensityUtils;

import com.cysavik.model.BCItem;
import com.cysavik.model.Photo;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

final class BcPhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  final RetrieveActivity activity;

  private Context context;
  private BCItem item;

  public BcPhotoAdapter(RetrieveActivity activity, Context context, BCItem item) {
    this.activity = activity;
    this.context = context;
    this.item = item;
  }

  @Override
  public int getItemCount() {
    return item.photos != null ? item.photos.size() : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    final BcPhotoViewHolder photoHolder = (BcPhotoViewHolder) holder;
    Photo photo = item.photos.get(position);

    ViewGroup.LayoutParams params = photoHolder.photoLayout.getLayoutParams();
    // When either dimension is missing, the width falls back to 96 × 1.5 = 144 dp. Otherwise the
    // width is scaled to a 216 dp reference height: width "800" and height "600" give 800 / 600 ×
    // 216 = 288 dp.
    if (TextUtils.isEmpty(photo.width) || TextUtils.isEmpty(photo.height)) {
      params.width = DensityUtils.dpToPx(context, 96 * 1.5f);
    } else {
      float photoWidth = Float.parseFloat(photo.width);
      int photoHeight = Integer.parseInt(photo.height);
      float itemWidth = photoWidth / photoHeight * 216f;

      params.width = DensityUtils.dpToPx(context, itemWidth);
    }

    photoHolder.imageView.setOnClickListener(this);

    // The position is boxed into the tag so the one shared onClick knows which photo was tapped.
    photoHolder.imageView.setTag(Integer.valueOf(position));

    ImageLoader.getInstance().displayImage(photo.photo, photoHolder.imageView);
  }

  @Override
  public void onClick(View v) {

    Integer position = (Integer) v.getTag();

    Intent intent = new Intent(context, ImageGridActivity.class);
    intent.putExtra("pos", position);
    intent.putExtra("retrieve", item);
    context.startActivity(intent);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

    final View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trend_list_photo, parent, false);

    return new BcPhotoViewHolder(activity, view);
  }

}
