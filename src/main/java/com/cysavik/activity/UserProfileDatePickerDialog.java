/*
 * Date picker for the profile birthday. Its positive button is routed to the dialog itself, so the
 * DatePickerDialog date-set callback runs. Its negative button only dismisses.
 */
package com.cysavik.activity;

import android.app.DatePickerDialog;
import android.content.Context;

public final class UserProfileDatePickerDialog extends DatePickerDialog {

	final UserProfileActivity activity;

	public UserProfileDatePickerDialog(UserProfileActivity activity, Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;
		// Passing the dialog as the listener makes a positive click go through DatePickerDialog's
		// own click handling, which reports the date to callBack.
		this.setButton("确定", this); 
		this.setButton2("取消", new DatePickerCancelListener(this, activity)); 
	}

	/**
	 * The empty body replaces DatePickerDialog's stop handling.
	 */
	@Override
	protected final void onStop() {

	}

}
