/*
 * Caches a photo row's brand, season and photo views, which TrendDetailAdapter assigns when it
 * inflates the row.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TrendPhotoHolder {
	TextView brand;
	TextView season;
	ImageView photo;
	final TrendDetailAdapter adapter;
	TrendPhotoHolder(TrendDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
