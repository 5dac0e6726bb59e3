/*
 * Binds saved lookbooks, each a map of string keys to values, to rows showing a cover, a circular
 * avatar, a title, a collector name and a photo count. Images come from cover.png and avatar.png
 * inside each lookbook's folder under the storage path. A delete button appears once
 * setShowDelete(true) has been called and the rows are rebound. That button hands its row to
 * OfflineDeleteClickListener, which edits this adapter's list and database manager through
 * package-private fields.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.GlobalData;
import com.cysavik.util.BitmapUtils;
import com.hq.adsdk.maindafa.R;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class OfflineLookbookAdapter extends BaseAdapter {
    public OfflineLookbookAdapter(final List<Map<String, Object>> lookbooks, final Context context, final SQLiteManager sqLiteManager) {
        this.lookbooks = lookbooks;
        dbManager = sqLiteManager;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Decoded once here and reused as the background image of every row.
        placeholderBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.toolbarStyle);
    }

    /**
     * Counts and positions follow the shared list directly, so removals by the delete listener
     * show after notifyDataSetChanged.
     */
    public final int getCount() { return lookbooks.size(); }
    public final Object getItem(final int position) { return position; }
    public final long getItemId(final int position) { return position; }

    /**
     * Takes effect only when rows are next bound, for example after notifyDataSetChanged.
     */
    public final void setShowDelete(final boolean showDelete) { this.showDelete = showDelete; }

    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        final OfflineLookbookViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(com.dailyshisk.activity.R.layout.off_lookbook_item, null);
            holder = new OfflineLookbookViewHolder(this);
            holder.countView = (TextView)convertView.findViewById(com.dailyshisk.activity.R.id.tv_pcnt);
            holder.titleView = (TextView)convertView.findViewById(com.dailyshisk.activity.R.id.tv_title);
            holder.userNameView = (TextView)convertView.findViewById(com.dailyshisk.activity.R.id.tv_uname);
            holder.avatarView = (ImageView)convertView.findViewById(com.dailyshisk.activity.R.id.avatar_imageview);
            holder.coverView = (ImageView)convertView.findViewById(com.dailyshisk.activity.R.id.iv_cover);
            holder.bgView = (ImageView)convertView.findViewById(com.dailyshisk.activity.R.id.iv_bg);
            holder.deleteButton = (ImageButton)convertView.findViewById(com.dailyshisk.activity.R.id.ibtn_del);
            convertView.setTag(holder);
        } else {
            holder = (OfflineLookbookViewHolder)convertView.getTag();
        }
        // Below API 17 the background view is hidden, and this adapter never shows it again.
        if (Build.VERSION.SDK_INT < 17) {
            holder.bgView.setVisibility(View.GONE);
        }
        holder.deleteButton.setVisibility(View.GONE);
        // A new listener is attached on every bind, so a recycled row deletes the entry it now
        // shows and not the one it showed before.
        holder.deleteButton.setOnClickListener(new OfflineDeleteClickListener(this, position));
        if (showDelete) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        // The cover path is the storage path plus lookbook_id plus "/cover.png"; for example id 42
        // gives StoragePath + "42/cover.png". The file is decoded at full size on each bind.
        if (new File(GlobalData.StoragePath + this.lookbooks.get(position).get("lookbook_id") + "/cover.png").exists()) {
            Bitmap coverBitmap = 
        		BitmapFactory.decodeFile(GlobalData.StoragePath + this.lookbooks.get(position).get("lookbook_id") + "/cover.png");
        	
           holder.coverView.setImageBitmap(coverBitmap);
        }

        // The cover and background are both forced square at the screen width, for example
        // 1080x1080.
        ViewGroup.LayoutParams coverParams = holder.coverView.getLayoutParams();
        coverParams.width = CysavikApplication.screenWidth;
        coverParams.height = CysavikApplication.screenWidth;

        ViewGroup.LayoutParams bgParams = holder.bgView.getLayoutParams();
        bgParams.width = CysavikApplication.screenWidth;
        bgParams.height = CysavikApplication.screenWidth;
        holder.bgView.setLayoutParams(bgParams);
        holder.coverView.setLayoutParams(coverParams);
        holder.bgView.setImageBitmap(placeholderBitmap);

        // The avatar is cropped to a circle through BitmapUtils. Without an avatar.png, a fixed
        // drawable is used instead.
        if (new File(GlobalData.StoragePath + this.lookbooks.get(position).get("lookbook_id") + "/avatar.png").exists()) {
            Bitmap avatarBitmap = BitmapFactory.decodeFile(GlobalData.StoragePath + this.lookbooks.get(position).get("lookbook_id") + "/avatar.png");
            holder.avatarView.setImageBitmap(BitmapUtils.toCircleBitmap(avatarBitmap));
        } else {
            holder.avatarView.setImageResource(R.drawable.dialogCornerRadius);
        }
        // The title, uname and pcnt keys must all be present, since toString on a missing value
        // throws NullPointerException. An empty string clears the text so a recycled row shows
        // nothing stale.
        if (!StringUtils.isEmpty(this.lookbooks.get(position).get("title").toString())) {
            holder.titleView.setText(this.lookbooks.get(position).get("title").toString());
        } else {
            holder.titleView.setText("");
        }
        if (!StringUtils.isEmpty(this.lookbooks.get(position).get("uname").toString())) {
            // A non-empty uname is shown after the prefix "Collected by ".
            holder.userNameView.setText("Collected by " + this.lookbooks.get(position).get("uname").toString());
        } else {
            holder.userNameView.setText("");
        }
        if (!StringUtils.isEmpty(this.lookbooks.get(position).get("pcnt").toString())) {
            // The count is shown with a fixed one-character suffix, for example "12" followed by
            // that character.
            holder.countView.setText(this.lookbooks.get(position).get("pcnt").toString() + "图");
        } else {
            holder.countView.setText("");
        }
        return convertView;
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so that OfflineDeleteClickListener can remove entries and database rows.
     */
    List<Map<String, Object>> lookbooks;
    SQLiteManager dbManager;
    private Bitmap placeholderBitmap;
    private boolean showDelete;
}
