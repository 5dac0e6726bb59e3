/*
 * Lists RewardPhoto images in gift_item rows, sizing each ImageView before the image loader fills
 * it. The width is the screen width less 120 pixels, and the height follows the photo's own h/w
 * ratio. It falls back to a square when either dimension string is empty. Views are reused through
 * a GiftViewHolder kept as the row tag.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.RewardPhoto;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.List;

/**
 * 打赏适配器
 */
public final class GiftAdapter extends BaseAdapter {
    private Context context;
    private List<RewardPhoto> photos;

    public GiftAdapter(List<RewardPhoto> list, Context context) {
        this.context = context;
        this.photos = list;
    }

    public final int getCount() {
        return photos.size();
    }

    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        GiftViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.gift_item, null);

            viewHolder = new GiftViewHolder(this);

            ((GiftViewHolder) viewHolder).photoView = (ImageView) convertView
                    .findViewById(R.id.iv_photo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GiftViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams layoutParams = ((GiftViewHolder) viewHolder).photoView
                .getLayoutParams();

        // For a screenWidth of 1080 the image is 960 wide.
        layoutParams.width = (CysavikApplication.screenWidth - 120);

        if (StringUtils.isEmpty(photos.get(position).w)
                || StringUtils.isEmpty(photos.get(position).h)) {

            layoutParams.height = layoutParams.width;
        } else {

            // Multiplying before dividing keeps integer precision: with w "640" and h "480", a
            // 960-wide image gets 960 * 480 / 640 = 720. Both strings must parse as integers, and
            // w must be nonzero.
            layoutParams.height = layoutParams.width
                    * Integer.valueOf(photos.get(position).h)
                    / Integer.valueOf(photos.get(position).w);
        }

        // No image load is started for an empty photo URL.
        if (!StringUtils.isEmpty(photos.get(position).photo)) {

            ImageLoader.getInstance().displayImage(
                    photos.get(position).photo,
                    ((GiftViewHolder) viewHolder).photoView);
        }

        return convertView;
    }

}
