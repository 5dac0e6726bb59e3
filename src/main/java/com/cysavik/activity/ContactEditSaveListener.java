/*
 * Click handler that hands the save action entirely to ContactEditActivity.saveContact; it holds
 * no state beyond that activity reference.
 */
package com.cysavik.activity;

import android.view.View;

final class ContactEditSaveListener implements View.OnClickListener {
    final ContactEditActivity activity;

    ContactEditSaveListener(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.saveContact();
    }
}
