/*
 * Cancel-button listener for UserProfileDatePickerDialog. Dismissing here never reaches the
 * date-set callback, so the activity's stored year, month and day stay unchanged. Only the
 * positive button, wired to the dialog itself, applies a date.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

final class DatePickerCancelListener implements DialogInterface.OnClickListener {

	final UserProfileDatePickerDialog dialog;
	final UserProfileActivity activity;

	DatePickerCancelListener(UserProfileDatePickerDialog dialog, UserProfileActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}

}
