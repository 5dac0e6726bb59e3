/*
 * Caches a category row's name, title, English-name and divider views, which SubCategoryAdapter
 * assigns when it inflates the row.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.TextView;

final class SubCategoryHolder {
	TextView name;
	TextView title;
	TextView nameEn;
	View line;
	final SubCategoryAdapter outer;
	
	SubCategoryHolder(SubCategoryAdapter outer) {
		this.outer = outer;
	}

}
