/*
 * Date-set callback for the profile birthday picker. It stores the chosen date on
 * UserProfileActivity and redraws the birthday.
 */
package com.cysavik.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class UserProfileDateListener implements DatePickerDialog.OnDateSetListener {

	final UserProfileActivity activity;

	UserProfileDateListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year,
			int month, int dayOfMonth) {
		this.activity.year = year;
		// The picker's month is zero-based, 0 to 11, and is stored unchanged.
		this.activity.month = month;
		this.activity.day = dayOfMonth;
		this.activity.showBirthday();
	}
}
