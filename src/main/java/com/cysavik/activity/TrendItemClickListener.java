package com.cysavik.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click listener that opens goods detail for the clicked row in TrendInfoActivity.
 */
final class TrendItemClickListener implements AdapterView.OnItemClickListener {

	final TrendInfoActivity activity;

	private TrendItemClickListener(TrendInfoActivity activity) {
		this.activity = activity;
	}

	TrendItemClickListener(TrendInfoActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View v, int i, long id) {
		final String tag = TrendInfoActivity.TAG;
		// The adapter-supplied row id is narrowed to int and passed on as the goods index.
		activity.openGoodsDetail((int) id);
	}
}
