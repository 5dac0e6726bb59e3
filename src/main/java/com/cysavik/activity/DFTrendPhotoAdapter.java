/*
 * RecyclerView adapter for the photos of one trend. Each cell's width is scaled from the photo's
 * stored width and height, and the image is loaded through Universal Image Loader. Tapping a cell
 * opens ImageGridActivity at that photo. The adapter is its own click listener, and each cell's
 * position reaches onClick through the image view's tag.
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

import com.cysavik.model.Photo;
import com.cysavik.model.Trend;
import com.nostra13.universalimageloader.core.ImageLoader;

final class DFTrendPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    final DFTrendListActivity activity;

    private Context context;

    private Trend trend;

    public DFTrendPhotoAdapter(DFTrendListActivity activity, Context context,
                               Trend trend) {
        this.activity = activity;
        this.context = context;
        this.trend = trend;
    }

    @Override
    public int getItemCount() {
        // A trend whose photo list is null shows no cells.
        if (trend.photos != null) {
            return trend.photos.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TrendCoverHolder coverHolder = (TrendCoverHolder) viewHolder;
        Photo photo = trend.photos.get(position);

        ViewGroup.LayoutParams params = coverHolder.photoLayout.getLayoutParams();
        float width;
        if (!TextUtils.isEmpty(photo.width) && !TextUtils.isEmpty(photo.height)) {
            // Width keeps the aspect ratio at a height of 180 dp: width "400" and height "300"
            // give 400 / 300 × 180 = 240 dp. Both strings must parse as numbers, and height must
            // parse as an integer, or a NumberFormatException is thrown.
            width = (Float.parseFloat(photo.width) / Integer.parseInt(photo.height)) * 180.0F;
        } else {
            // When either dimension is missing, the cell gets a fixed 120 dp width.
            width = 120.0f;
        }

        String tag = DFTrendListActivity.TAG;
        params.width = DensityUtils.dpToPx(context, width);

        coverHolder.image.setOnClickListener(this);
        // onClick reads this tag to learn which photo was tapped. It is set on every bind because
        // cells are recycled for different positions.
        coverHolder.image.setTag(position);

        ImageLoader.getInstance().displayImage(photo.photo, coverHolder.image);
    }

    public final void onClick(View view) {
        Integer position = (Integer) view.getTag();
        Intent intent = new Intent(context, ImageGridActivity.class);
        // Passing the whole Trend through putExtra compiles only because Trend is Serializable or
        // Parcelable.
        intent.putExtra("pos", position);
        intent.putExtra("photos", trend);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, as RecyclerView expects of
        // onCreateViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(com.dailyshisk.activity.R.layout.item_trend_list_photo,
                parent, false);
        TrendCoverHolder holder = new TrendCoverHolder(activity, v);
        return holder;
    }
}
