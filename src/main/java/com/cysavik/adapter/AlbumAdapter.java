/*
 * Supplies a list with one row per album, showing how many photos the album holds, its first photo
 * as a thumbnail, and its folder's name. The albums and dirs lists are read in parallel: entry i
 * of dirs is the folder that holds the relative paths of album i's photos. Each row is inflated
 * once and then reused, with its child views cached in an AlbumHolder kept as the view's tag.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.model.SelectPhoto;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.io.File;
import java.util.List;

public final class AlbumAdapter extends BaseAdapter {
	/**
	 * Read together with dirs by position, so dirs needs an entry for every album that has photos,
	 * or dirs.get throws.
	 */
	private List<List<SelectPhoto>> albums;
	private List<File> dirs;
	private Context context;

	public AlbumAdapter(List<List<SelectPhoto>> albums, List<File> dirs,
			Context context) {
		this.albums = albums;
		this.dirs = dirs;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null album list gives an empty view rather than an exception.
		if (albums == null) {
			return 0;
		} else {
			return albums.size();
		}

	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the album, so callers index albums themselves.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AlbumHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.select_item,
					null);
			holder = new AlbumHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.iv_photo);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.count = (TextView) view.findViewById(R.id.tv_cout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AlbumHolder) view.getTag();
		}
		// A null album sets nothing, so a reused row keeps whatever it showed before.
		if (albums.get(position) != null) {
			holder.count.setText(albums.get(position).size() + "");
			if (albums.get(position).size() > 0
					&& !StringUtils.isEmpty(albums.get(position).get(0).path)) {
				// The first photo of the album serves as its thumbnail
				File file = new File(dirs.get(position).getAbsolutePath()
						+ "/" + albums.get(position).get(0).path);
				// The thumbnail loads only if the file exists, but the name below is set either
				// way.
				if (file.exists()) {
					ImageLoader.getInstance().displayImage(
							"file://"
									+ dirs.get(position).getAbsolutePath()
									+ "/" + albums.get(position).get(0).path,
							holder.image);
				}
				// Keeps the text after the last slash, e.g. a folder /sdcard/DCIM/Camera shows as
				// "Camera".
				holder.name.setText(dirs.get(position).getAbsolutePath()
						.substring(
								dirs.get(position).getAbsolutePath()
										.lastIndexOf("/") + 1));
			}
		}

		return view;
	}
}
