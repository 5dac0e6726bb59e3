/*
 * Caches three views found in a RetrieveActivity row view: the all and name text views and a
 * RecyclerView. Each is looked up once, when the holder is built.
 */
package com.cysavik.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class RetrieveViewHolder {
	final RetrieveActivity activity;
	
	TextView allTextView;
	TextView nameTextView;
	RecyclerView recyclerView;

	public RetrieveViewHolder(RetrieveActivity a, View view) {
		activity = a;

		allTextView = (TextView)view.findViewById(R.id.all_textview);
		nameTextView = (TextView)view.findViewById(R.id.name_textview);
		recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
	}
}
