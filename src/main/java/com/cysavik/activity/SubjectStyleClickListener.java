/*
 * Handles a tap on a style cell. It reads the SubjectStyle stored in the cell's tag, closes the
 * popup, deselects the done button and filters the subject fragment by that style's id.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.SubjectStyle;

final class SubjectStyleClickListener implements View.OnClickListener{
	
	final CommonActivity activity;
	
	SubjectStyleClickListener(CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(View v) {
		SubjectStyle subjectStyle = (SubjectStyle)v.getTag();
		activity.dismissPopup();
		activity.setDoneButtonSelected(false);
		activity.subjectFragment.filterByStyle(subjectStyle.style_id);
	}
}
