/*
 * Tracks whether the description field of AddDesActivity holds text, writing the result into the
 * activity's edited flag after every change. It also hides the activity's search button each time;
 * the two other callbacks do nothing.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

final public class AddDesTextWatcher implements TextWatcher {

	final AddDesActivity activity;
	/**
	 * Set to R.id.et_des by the constructor; afterTextChanged updates edited only while it still
	 * holds that id.
	 */
	int targetId;
	
	public AddDesTextWatcher(AddDesActivity activity) {
		this.activity = activity;
		this.targetId = R.id.et_des;
	}

	@Override
	final public void afterTextChanged(Editable editable) {
		switch (targetId) {
		case R.id.et_des:
			if(StringUtils.isEmpty(editable.toString()) == false) {
				activity.edited = true;
			} else {
				activity.edited = false;
			}
			break;
		default:
			break;
		}
		activity.searchButton.setVisibility(View.GONE);
	}

	@Override
	final public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		
	}

	@Override
	final public void onTextChanged(CharSequence text, int start, int before,
			int count) {

		
	}

}
