/*
 * Holds the heading, left and right text views of one category row, looked up once at inflation so
 * reused rows skip findViewById.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class SubjectCategoryViewHolder {

	final SubjectCategoryAdapter adapter;
	
	TextView sectionView;
	
	TextView leftView;
	
	TextView rightView;
	
	public SubjectCategoryViewHolder(SubjectCategoryAdapter adapter, View view) {
		this.adapter = adapter;
		sectionView = (TextView)view.findViewById(R.id.section_item);
		leftView = (TextView)view.findViewById(R.id.left_item);
		rightView = (TextView)view.findViewById(R.id.right_item);
	}

}
