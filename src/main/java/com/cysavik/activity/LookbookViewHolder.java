/*
 * Caches the six child views of a lookbook list row. They are looked up by id once, when the row
 * is inflated, so LookbookAdapter can refill them on every bind without searching again. All of
 * them come from the item_rec_lookbook layout. The avatar's id is the one LookbookAdapter's click
 * handler matches, and an id missing from the layout leaves its field null.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图持有者
 * 
 */
final class LookbookViewHolder {
	
	final LookbookListWeeklyActivity activity;
	
	/**
	 * 封面视图
	 */
	ImageView coverView;
	
	/**
	 * 名称视图
	 */
	TextView titleView;
	
	/**
	 * 介绍视图
	 */
	TextView descView;

	/**
	 * 信息视图
	 */
	TextView infoView;
	
	/**
	 * 标志视图
	 */
	TextView flagView;
	
	/**
	 * 头像视图
	 */
	ImageView avatarView;
	
	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外层
	 * @param view
	 *            视图
	 */
	public LookbookViewHolder(LookbookListWeeklyActivity activity, View view) {
		this.activity = activity;
		coverView = (ImageView) view.findViewById(com.dailyshisk.activity.R.id.coverImageView);
		titleView = (TextView) view.findViewById(com.dailyshisk.activity.R.id.titleTextView);
		descView = (TextView) view.findViewById(com.dailyshisk.activity.R.id.descTextView);
		infoView = (TextView) view.findViewById(com.dailyshisk.activity.R.id.infoTextView);
		flagView = (TextView) view.findViewById(com.dailyshisk.activity.R.id.gflagTextView);
		avatarView = (ImageView) view.findViewById(com.dailyshisk.activity.R.id.avatarImageView);
	}
}
