/*
 * Click handler that dismisses the soft keyboard and then opens DistrictPickerActivity for a
 * result from the contact edit screen.
 */
package com.cysavik.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ContactEditDistrictClickListener implements View.OnClickListener {

    final ContactEditActivity activity;

    ContactEditDistrictClickListener(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token, so the keyboard is closed before the picker screen
        // appears.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Intent intent = new Intent();
        intent.setClass(activity, DistrictPickerActivity.class);
        // Request code 0 is what the activity's onActivityResult sees when the picker returns.
        activity.startActivityForResult(intent, 0);
    }
}
