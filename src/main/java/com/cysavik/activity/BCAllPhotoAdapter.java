/*
 * Binds a list of Photo records into RecyclerView cells for BCAllActivity, giving each cell half
 * the screen width less a margin and a height that follows the photo's own ratio when it is known.
 * The constructor works out the default cell size once, and onBindViewHolder applies it for each
 * position. Each bind stores the position as the cell's tag and makes the adapter the cell's click
 * listener. onClick reads that tag back and opens ImageGridActivity with the whole photo list and
 * the tapped index.
 */
package com.cysavik.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalnera.ScreenUtils;

import com.cysavik.model.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 页面适配器
 * 
 */
final class BCAllPhotoAdapter extends RecyclerView.Adapter implements
		View.OnClickListener {

	/**
	 * 外层
	 */
	final BCAllActivity activity;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 照片集合
	 */
	private ArrayList<Photo> photos;

	/**
	 * 装入器
	 */
	private LayoutInflater inflater;

	/**
	 * 宽度
	 */
	private int itemWidth;

	/**
	 * 高度
	 */
	private int itemHeight;

	/**
	 * 构造
	 * 
	 * @param activity
	 *            外层
	 * @param context
	 *            上下文
	 * @param photoArrayList
	 *            照片列表
	 */
	public BCAllPhotoAdapter(BCAllActivity activity, Context context,
			ArrayList photoArrayList) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.photos = photoArrayList;
		// Two columns share the screen width less 16 pixels; e.g. a 1080-pixel screen gives
		// (1080-16)/2 = 532.
		itemWidth = (ScreenUtils.getScreenSize(context).x - 16) / 2;
		// The default height is 1.5 times the width, e.g. 532 gives 798, and is kept when a photo
		// lacks either dimension.
		itemHeight = (int) (itemWidth * 1.5D);
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
		// 初始化ViewHolder
		BCAllViewHolder bcVh = (BCAllViewHolder) vh;
		// 初始化列表项
		Photo photo = photos.get(pos);
		// 处理布局样式
		ViewGroup.LayoutParams parms = bcVh.layout.getLayoutParams();
		int h = itemHeight;
		int w = itemWidth;
		if ((!TextUtils.isEmpty(photo.width)) && (!TextUtils.isEmpty(photo.height))) {
			// Scales the height by the photo's own ratio: with width 532 and a 600x900 photo,
			// 532*900/600 = 798. Both strings must parse as integers, or NumberFormatException
			// escapes the bind.
			h = (int) (1.0D * itemWidth * Integer.parseInt(photo.height)/Integer.parseInt(photo.width));
		}
		new StringBuilder("onBindViewHolder: ").append(w).append(" h:")
				.append(h).append(" DW :")
				.append(ScreenUtils.getScreenSize(context).x);
		parms.width = w;
		parms.height = h;
		// Holders are recycled, so the position tag that onClick reads must be reset on every
		// bind.
		bcVh.layout.setTag(pos);
		bcVh.layout.setOnClickListener(this);
		// 处理图片
		String imageTag = (String) bcVh.photoView.getTag();
		// The URL is kept as the view's tag, so a recycled holder already showing the same URL
		// skips the reload; a null URL leaves the previous image in place.
		if ((imageTag == null || !imageTag.equals(photo.photo))
				&& photo.photo != null) {
			ImageLoader.getInstance().displayImage(photo.photo,
					bcVh.photoView);
			bcVh.photoView.setTag(photo.photo);
		}
	}

	@Override
	public void onClick(View v) {
		// 取得位置
		Integer pos = (Integer) v.getTag();
		// Ignores a tag that points past the end of the current list.
		if (pos < photos.size()) {
			// 跳转组图页面
			Intent s = new Intent(context, ImageGridActivity.class);
			s.putExtra("pos", pos);
			// The whole list goes as a parcelable extra, which requires Photo to be Parcelable;
			// the tapped index goes under "pos".
			s.putParcelableArrayListExtra("retrieve_all", photos);
			activity.startActivity(s);
			activity.overridePendingTransition(
					com.hq.adsdk.maindafa.R.anim.abc_tint_btn_checkable,
					com.hq.adsdk.maindafa.R.anim.abc_tint_default);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg,
			int viewType) {
		return new BCAllViewHolder(activity, inflater
				.inflate(com.dailyshisk.activity.R.layout.item_bc_photo, vg, false));
	}
}
