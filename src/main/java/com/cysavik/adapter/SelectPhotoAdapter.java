/*
 * Supplies a grid of photos to pick from, each cell showing a thumbnail and a checked or unchecked
 * mark taken from the photo's select flag. Whether baseDir is empty picks the source for the whole
 * grid: if it is set, each photo loads from baseDir plus its relative path through the
 * ImageLoader2 fetcher; if not, from its url through ImageLoader. Cells are square, sized from the
 * screen width, and reused through a SelectPhotoHolder kept as the view's tag.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.SelectPhoto;
import com.cysavik.util.ImageLoader2;
import com.cysavik.util.LoadMode;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.List;

public final class SelectPhotoAdapter extends BaseAdapter {
	private List<SelectPhoto> photos;
	private Context context;
	/**
	 * Set once in the constructor, it fixes local or remote loading for every cell.
	 */
	private String baseDir;
	private ImageLoader2 imageFetcher;

	public SelectPhotoAdapter(List<SelectPhoto> photos, String baseDir,
			Context context) {
		this.photos = photos;
		this.context = context;
		this.baseDir = baseDir;
		imageFetcher = ImageLoader2.getInstance(3, LoadMode.LIFO);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SelectPhotoHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.select_grid,
					null);
			holder = new SelectPhotoHolder(this);
			holder.thumbnail = (ImageView) view.findViewById(R.id.iv_photo);
			holder.selectMark = (ImageView) view.findViewById(R.id.btn_select);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SelectPhotoHolder) view.getTag();
		}
		ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
		// A 720 px screen gives 720 / 4 − 15 = 165 px; the height takes the same value.
		params.width = (CysavikApplication.screenWidth / 4) - 15;
		params.height = params.width;

		// Local photos are loaded from the base directory, otherwise from their URL
		if (!StringUtils.isEmpty(baseDir)) {
			if (!StringUtils.isEmpty(photos.get(position).path)) {
				imageFetcher.display(baseDir + "/" + photos.get(position).path,
						holder.thumbnail);
			}
		} else {
			if (!StringUtils.isEmpty(photos.get(position).url)) {
				ImageLoader.getInstance().displayImage(
						photos.get(position).url, holder.thumbnail);
			}
		}
		// Both branches set the mark, so a reused cell never keeps the previous photo's selection
		// state.
		if (photos.get(position).select == true) {
			holder.selectMark.setBackgroundResource(R.drawable.photo_checked);
		} else {
			holder.selectMark.setBackgroundResource(R.drawable.photo_unchecked);
		}
		return view;
	}
}
