/*
 * Caches a category row's name, title, English-name and divider views. All four are looked up in
 * the constructor from the row view passed in, so later binds can skip findViewById.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class CategoryHolder {
	TextView name;
	TextView title;
	TextView nameEn;
	View line;
	final BrandAdapter outer;
	
	public CategoryHolder(BrandAdapter outer, View convertView) {
		this.outer = outer;
		name = (TextView) convertView.findViewById(R.id.tv_name);
		title = (TextView) convertView.findViewById(R.id.tv_title);
		nameEn = (TextView) convertView.findViewById(R.id.tv_name_en);
		line = convertView.findViewById(R.id.view_line);
	}
	
}
