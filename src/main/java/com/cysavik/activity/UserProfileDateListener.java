package com.cysavik.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class UserProfileDateListener implements DatePickerDialog.OnDateSetListener {

	final UserProfileActivity activity;

	UserProfileDateListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker paramDatePicker, int paramInt1,
			int paramInt2, int paramInt3) {
		this.activity.year = paramInt1;
		this.activity.month = paramInt2;
		this.activity.day = paramInt3;
		this.activity.showBirthday();
	}
}
