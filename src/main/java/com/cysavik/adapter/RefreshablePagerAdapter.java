package com.cysavik.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Base class for pagers that rebuild every page after notifyDataSetChanged. Subclasses supply
 * getCount.
 */
public class RefreshablePagerAdapter extends PagerAdapter {

	// the number of reset items, if it >0, the reset action will continue.
	private int refreshCount = 0;

	@Override
	public int getCount() {
		return 0;
	}

	// implements from super. used to reset item manually.
	@Override
	public int getItemPosition(Object object) {
		if (refreshCount <= 0) {
			return super.getItemPosition(object);
		}
		// Each page asked after a refresh uses up one count. Once getCount pages have answered
		// POSITION_NONE, positions go back to the default answer.
		refreshCount--;
		return PagerAdapter.POSITION_NONE;
	}

	// implements from super. here we do nothing.
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}

	// implements from super. used to reset item manually.
	@Override
	public void notifyDataSetChanged() {
		refreshCount = getCount();
		super.notifyDataSetChanged();
	}

}
