/*
 * Starts login when the keyboard's done action fires and searchButton is visible, the same check
 * LoginEditorActionListener makes for the send action. It returns false so the default IME
 * handling continues.
 */
package com.cysavik.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginSearchActionListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;
	LoginSearchActionListener(LoginActivity instance) {
		this.activity = instance;
	}
	
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE) && (activity.searchButton.getVisibility() == View.VISIBLE)) {
            activity.login();
        }
        return false;
    }
}
