/*
 * Caches a related-goods row's thumbnail, description text, buy button and follow button, looked
 * up in the constructor from the row view. TrendDetailAdapter fills these views and attaches fresh
 * click listeners to both buttons on every bind.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class RelatedGoodsHolder {

	ImageView thumbView;
	TextView descView;
	ImageButton buyButton;
	ImageButton favButton;

	final TrendDetailAdapter adapter;
	public RelatedGoodsHolder(TrendDetailAdapter adapter, View convertView) {
		this.adapter = adapter;
		thumbView = (ImageView) convertView.findViewById(R.id.thumbImageView);
		descView = (TextView) convertView
				.findViewById(R.id.descTextView);
		buyButton = (ImageButton) convertView
				.findViewById(R.id.buyButton);
		favButton = (ImageButton) convertView
				.findViewById(R.id.favButton);
	}
	
}
