/*
 * Binds Lookbook records to user_lookbookitem rows, each with a square background and cover as
 * wide as CysavikApplication.screenWidth, a photo count, a title and a lock icon. The placeholder
 * bitmap is decoded once in the constructor and reused as the background of every row. Covers load
 * asynchronously through the shared ImageLoader with a LookbookImageListener attached. Recycled
 * rows reuse a LookbookHolder from the row tag, so every bind resets or overwrites each view it
 * touches.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Lookbook;
import com.hq.adsdk.maindafa.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.List;

public final class LookbookAdapter2 extends BaseAdapter {
	private List<Lookbook> lookbooks;
	private Context context;
	private Bitmap placeholder;

	public LookbookAdapter2(Context context, List<Lookbook> lookbooks) {
		this.context = context;
		this.lookbooks = lookbooks;
		// Decoding here rather than on each bind means all rows share one Bitmap instance.
		placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbarStyle);
	}
	
	@Override
	public final int getCount() {
		return this.lookbooks.size();
	}

	/**
	 * Returns the position index itself, not the Lookbook at that index.
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LookbookHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(com.dailyshisk.activity.R.layout.user_lookbookitem, null);
			holder = new LookbookHolder(this);
			holder.cover = (ImageView) convertView.findViewById(com.dailyshisk.activity.R.id.iv_cover);
			holder.background = (ImageView) convertView.findViewById(com.dailyshisk.activity.R.id.iv_bg);
			holder.lockIcon = (ImageView) convertView.findViewById(com.dailyshisk.activity.R.id.iv_lock);
			holder.photoCount = (TextView) convertView.findViewById(com.dailyshisk.activity.R.id.tv_pcnt);
			holder.title = (TextView) convertView.findViewById(com.dailyshisk.activity.R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (LookbookHolder) convertView.getTag();
		}
		
		// The icon is reset on every bind, and the view_pwd check at the end shows it again only
		// for rows with a non-empty view_pwd.
		holder.lockIcon.setVisibility(View.GONE);
		
		// The background is forced square at screenWidth in both dimensions; a width of 1080 gives
		// 1080 by 1080.
		ViewGroup.LayoutParams params = holder.background.getLayoutParams();
		params.width = CysavikApplication.screenWidth;
		params.height = CysavikApplication.screenWidth;
		holder.background.setLayoutParams(params);
		holder.background.setImageBitmap(placeholder);
		
		// Rows without a cover get no resize and no load; their cover view is cleared.
		if(!StringUtils.isEmpty(lookbooks.get(position).cover)) {
			params = holder.cover.getLayoutParams();
			params.width = CysavikApplication.screenWidth;
			params.height = CysavikApplication.screenWidth;
			holder.cover.setLayoutParams(params);
			
			// Each completed load makes the listener clear ImageLoader's memory cache.
			ImageLoader.getInstance().displayImage(lookbooks.get(position).cover, 
					holder.cover, new LookbookImageListener(this));
		} else {
			// Cancelling the pending load keeps an earlier row's cover from arriving in this
			// recycled view after it has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.cover);
			holder.cover.setImageDrawable(null);
		}
		// Count and title are set from the row when non-empty. Otherwise they are cleared.
		if(!StringUtils.isEmpty(lookbooks.get(position).pcnt))
			holder.photoCount.setText("共" + lookbooks.get(position).pcnt + "图");
		else
			holder.photoCount.setText("");
		if(!StringUtils.isEmpty(lookbooks.get(position).title))
			holder.title.setText(lookbooks.get(position).title);
		else
			holder.title.setText("");
		if(!StringUtils.isEmpty(lookbooks.get(position).view_pwd))
			holder.lockIcon.setVisibility(View.VISIBLE);
		
		return convertView;
	}

}
