/*
 * Caches a city row's name text and more-icon, which CityAdapter assigns when it inflates the row.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CityHolder {
	TextView name;
	ImageView moreIcon;
	final CityAdapter outer;

	CityHolder(CityAdapter outer) {
		super();
		this.outer = outer;
	}

}
