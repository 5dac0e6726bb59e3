/*
 * Caches one album row's thumbnail, name and count views, stored as the row's tag.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumHolder {
	ImageView image;
	TextView name;
	TextView count;
	final AlbumAdapter adapter;

	AlbumHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}
}
