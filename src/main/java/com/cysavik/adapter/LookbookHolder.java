/*
 * Caches the five views of one lookbook row, which LookbookAdapter2 looks up and assigns when it
 * inflates the row.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LookbookHolder {
	ImageView cover;
	ImageView lockIcon;
	TextView photoCount;
	TextView title;
	ImageView background;
	final LookbookAdapter2 adapter;
	
	LookbookHolder(LookbookAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

}
