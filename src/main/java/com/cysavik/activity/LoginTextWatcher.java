/*
 * Tracks whether LoginActivity's email and password fields each hold text, and shows searchButton
 * only when both do. One watcher is created per field, and viewId decides which flag its edits
 * update. Both flags live on the activity, so the two watchers share that state.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

public final class LoginTextWatcher implements TextWatcher {

	final LoginActivity activity;
	int viewId;
	
	public LoginTextWatcher(LoginActivity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		switch(viewId){
		case R.id.et_email:
			if (!StringUtils.isEmpty(s.toString())) {
				activity.flagOne = true;
			} else {
				activity.flagOne = false;
			}
			break;
		case R.id.et_password:
			if (!StringUtils.isEmpty(s.toString())) {
				activity.flagTwo = true;
			} else {
				activity.flagTwo = false;
			}
			break;
		}
		
		// Any other viewId updates no flag but still re-checks the button against the current
		// flags.
		if (activity.flagOne && activity.flagTwo) {
			activity.searchButton.setVisibility(View.VISIBLE);
		}else {
			activity.searchButton.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
