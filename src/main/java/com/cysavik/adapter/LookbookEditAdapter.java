/*
 * Builds grid cells for editing a lookbook from a list of maps; each cell is a text tile, a photo,
 * or a photo marked with a video icon. Every call inflates a new edit_lookbook view and points the
 * three view fields at it, so those fields refer to the most recently bound cell. Text takes
 * priority: a "txt" entry shows the text, otherwise a "photo" entry loads an image. Remote http
 * URLs go through Universal Image Loader and other paths through ImageLoader2, and a "video" entry
 * adds the video icon.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.util.ImageLoader2;
import com.cysavik.util.LoadMode;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.ObjectUtils;

import java.util.List;
import java.util.Map;

/**
 * 编辑搭配列表适配器
 */
public final class LookbookEditAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> data;
    /**
     * Loader for photo paths that do not start with "http", obtained once in the constructor.
     */
    private ImageLoader2 imageHelper;

    private boolean dragging = false;

    private int selectedPosition = -1;

    /**
     * Overwritten by every getView call, so these hold the views of the last cell built.
     */
    ImageView dragImageView;
    ImageView videoIconView;
    TextView textView;


    public LookbookEditAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.data = list;
        this.imageHelper = ImageLoader2.getInstance(3,
                LoadMode.LIFO);
    }

    public final int getCount() {
        return this.data.size();
    }

    /**
     * Always returns null, so the adapter offers no item objects.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // convertView is ignored and a fresh cell is inflated on each call, so no view state
        // carries over between cells.
        convertView = LayoutInflater.from(this.context).inflate(
                R.layout.edit_lookbook, null);

        dragImageView = ((ImageView) convertView.findViewById(R.id.drag_image));

        videoIconView = ((ImageView) convertView
                .findViewById(R.id.iv_video));

        textView = ((TextView) convertView
                .findViewById(R.id.tv_txt));

        textView.setVisibility(View.INVISIBLE);
        videoIconView.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = dragImageView.getLayoutParams();

        layoutParams.width = (CysavikApplication.screenWidth / 3 - 6);

        layoutParams.height = (CysavikApplication.screenWidth / 3 - 6);

        // The text view gets the same LayoutParams object as the image, so both are a square of
        // screenWidth / 3 - 6 pixels; a 1080-wide screen gives 354.
        textView.setLayoutParams(layoutParams);

        if (!ObjectUtils.isEquals(this.data.get(position).get("txt"), null)) {

            // When txt is set, txt_type must be present and its string form must be an integer;
            // values above 1 use 22sp text and all others 15sp.
            if (Integer.valueOf(this.data.get(position).get("txt_type")
                    .toString()) > 1) {

                textView.setTextSize(22.0F);
            } else {

                textView.setTextSize(15.0F);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + this.data.get(position).get("txt"));

        } else if (!ObjectUtils.isEquals(this.data.get(position).get("photo"),
                null)) {

            if (this.data.get(position).get("photo").toString()
                    .startsWith("http")) {

                ImageLoader.getInstance().displayImage(
                        this.data.get(position).get("photo").toString(), dragImageView);
            } else {


                imageHelper.display(this.data.get(position).get("photo")
                        .toString(), dragImageView);
            }

        }

        if (!ObjectUtils.isEquals(this.data.get(position).get("video"), null)) {
            videoIconView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
