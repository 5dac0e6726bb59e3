/*
 * Caches the views of TrendDetailAdapter's middle info row: the view-count text, the related-goods
 * description text and two divider views. All of them are looked up from the row view in the
 * constructor.
 */
package com.cysavik.adapter;

import android.view.View;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class MiddleInfoHolder{
	TextView views;
	TextView desc;
	private View line;
	View shortLine;
	final TrendDetailAdapter adapter;
	
	public MiddleInfoHolder(TrendDetailAdapter adapter, View convertView) {
		this.adapter = adapter;
		line = convertView.findViewById(R.id.middle_line);
		views = (TextView) convertView.findViewById(R.id.middle_views);
		desc = (TextView) convertView.findViewById(R.id.middle_desc);
		shortLine = convertView.findViewById(R.id.midle_shortline);
	}
	
}
