package com.cysavik.activity;

import android.graphics.Color;
import android.util.DisplayMetrics;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.cysavik.base.activity.CysavikApplication;
import com.dailyshisk.activity.R;

/**
 * Order matters: delete is added first, so it is index 0, and edit is index 1.
 * ContactSwipeMenuItemClickListener relies on this.
 */
final class ContactSwipeMenuCreator implements SwipeMenuCreator {

	final ContactChooseActivity activity;
	
	ContactSwipeMenuCreator(ContactChooseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Width is 60 dp in pixels: dpi × 60 / 160, truncated by integer division. At 480 dpi that is
	 * 180 px.
	 */
	@Override
	public final void create(SwipeMenu menu) {
		// create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(R.color.red);
        // set item width
        deleteItem.setWidth(CysavikApplication.screenDensityDpi * 60 / DisplayMetrics.DENSITY_DEFAULT);
        // set item title
        deleteItem.setTitle("删除");
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
     // create "edit" item
        SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
        // set item background
        openItem.setBackground(R.color.green);
        // set item width
        openItem.setWidth(CysavikApplication.screenDensityDpi * 60 / DisplayMetrics.DENSITY_DEFAULT);
        // set item title
        openItem.setTitle("编辑");
        // set item title fontsize
        openItem.setTitleSize(18);
        // set item title font color
        openItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(openItem);
	}
}
