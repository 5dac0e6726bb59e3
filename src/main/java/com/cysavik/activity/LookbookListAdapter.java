/*
 * Adapter for the lookbook list. Each row reads its lookbook straight from the activity's list,
 * sizes the cover area to the screen width, loads the cover from the network or from a local path,
 * and fills in the sync block, the count and time line, the title and three counters. Rows are
 * recycled, so each bind resets the visibility and text it may have changed for an earlier item.
 * The activity must call notifyDataSetChanged after editing its list.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.util.ImageLoader2;
import com.cysavik.util.LoadMode;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.TimeUtils;

final class LookbookListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    final MyLookbookActivity activity;

    public LookbookListAdapter(MyLookbookActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return activity.lookbooks != null ? activity.lookbooks.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, and LookbookItemClickListener2 relies on that to index the
        // lookbooks list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LookbookItemHolder holder = null;
        if (view == null) {
            view = this.inflater.inflate(R.layout.activity_my_lookbook_item, null);
            holder = new LookbookItemHolder(activity, view);
            view.setTag(holder);
        } else {
            holder = (LookbookItemHolder) view.getTag();
        }
        // Hidden first so a row recycled from a locked lookbook does not keep its icon; it is
        // shown again below only when view_pwd is set.
        holder.lockImageView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = holder.coverImageView.getLayoutParams();
        // The cover area is the screen width by 7/8 of it, using integer division: a 1080 px wide
        // screen gives 1080 x 945, and 1081 also gives 945.
        layoutParams.width = CysavikApplication.screenWidth;
        layoutParams.height = (CysavikApplication.screenWidth * 7) / 8;
        // The background gets this size even when the lookbook has no cover.
        holder.coverBackground.setLayoutParams(layoutParams);
        if (!StringUtils.isEmpty(activity.lookbooks.get(i).cover)) {
            ViewGroup.LayoutParams layoutParams2 = holder.coverImageView.getLayoutParams();
            layoutParams2.width = CysavikApplication.screenWidth;
            layoutParams2.height = (CysavikApplication.screenWidth * 7) / 8;
            holder.coverImageView.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams3 = holder.coverBackground.getLayoutParams();
            layoutParams3.width = CysavikApplication.screenWidth;
            layoutParams3.height = (CysavikApplication.screenWidth * 7) / 8;
            holder.coverBackground.setLayoutParams(layoutParams3);
            // A cover starting with http is loaded asynchronously by the shared loader, with
            // ClearCacheImageListener attached. Any other value is treated as a local path,
            // decoded on this thread by ImageLoader2.decodeSampled with 1024 and 1024, and set
            // directly on the view.
            if (activity.lookbooks.get(i).cover.startsWith("http")) {
                ImageLoader.getInstance().displayImage(
                        activity.lookbooks.get(i).cover, holder.coverImageView,
                        new ClearCacheImageListener(this));
            } else {
                ImageLoader2.getInstance(3, LoadMode.LIFO);
                Bitmap bitmap = ImageLoader2.decodeSampled(activity.lookbooks.get(i).cover, 1024, 1024);
                holder.coverImageView.setImageBitmap(bitmap);
            }
        } else {
            // Resource 0 clears the image, so a recycled row does not keep showing the previous
            // lookbook's cover.
            holder.coverImageView.setImageResource(0);
        }
        // The position tag tells the shared click listener which lookbook's sync was tapped. It is
        // set on every bind so a recycled row carries the current position.
        holder.syncLayout.setTag(Integer.valueOf(i));
        if (activity.lookbooks.get(i).bupdate) {
            holder.syncLayout.setVisibility(View.VISIBLE);
            holder.syncLayout.setOnClickListener(activity.clickListener);
        } else {
            holder.syncLayout.setVisibility(View.GONE);
        }
        // Shows the picture count and, when uptime is present, the update time. An empty pcnt
        // clears the text.
        if (!StringUtils.isEmpty(activity.lookbooks.get(i).pcnt)) {
            holder.pcntTimeTextView.setText("共" + activity.lookbooks.get(i).pcnt + "图");
            if (!StringUtils.isEmpty(activity.lookbooks.get(i).uptime)) {
                String uptime = TimeUtils.getStrTime(activity.lookbooks.get(i).uptime);
                holder.pcntTimeTextView.append(", " + uptime + "更新");
            }
        } else {
            holder.pcntTimeTextView.setText("");
        }
        if (!StringUtils.isEmpty(activity.lookbooks.get(i).title)) {
            holder.titleTextView.setText(activity.lookbooks.get(i).title);
        } else {
            holder.titleTextView.setText("");
        }
        // This only makes the icon visible; the hide at the top of getView covers the other case.
        if (!StringUtils.isEmpty(activity.lookbooks.get(i).view_pwd)) {
            holder.lockImageView.setVisibility(View.VISIBLE);
        }
        // Each counter falls back to "0" when StringUtils.isEmpty reports its string empty; for
        // example, an empty favcnt shows 0.
        if (!StringUtils.isEmpty(activity.lookbooks.get(i).viewcnt)) {
            holder.seeTextView.setText(activity.lookbooks.get(i).viewcnt);
        } else {
            holder.seeTextView.setText("0");
        }
        if (!StringUtils.isEmpty(activity.lookbooks.get(i).favcnt)) {
            holder.favTextView.setText(activity.lookbooks.get(i).favcnt);
        } else {
            holder.favTextView.setText("0");
        }
        if (!StringUtils.isEmpty(activity.lookbooks.get(i).cmtcnt)) {
            holder.notiTextView.setText(activity.lookbooks.get(i).cmtcnt);
        } else {
            holder.notiTextView.setText("0");
        }
        return view;
    }
}
