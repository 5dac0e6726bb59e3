/*
 * Caches a photo cell's thumbnail and selection mark views, stored as the cell's tag.
 */
package com.cysavik.adapter;

import android.widget.ImageView;

final class SelectPhotoHolder {
	ImageView thumbnail;
	ImageView selectMark;
	final SelectPhotoAdapter adapter;

	SelectPhotoHolder(SelectPhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
