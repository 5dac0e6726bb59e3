/*
 * Caches the title and horizontal photo strip of one topic_lb_photos row, kept as the row's tag by
 * TopicLookbookAdapter.
 */
package com.cysavik.adapter;

import android.widget.TextView;

import com.cysavik.views.HorizontalListView_t;

final class LookbookViewHolder3 {
	TextView titleView;
	HorizontalListView_t photoList;
	final TopicLookbookAdapter adapter; 
	LookbookViewHolder3(TopicLookbookAdapter adapter) {
		this.adapter=adapter;
	}
}
