/*
 * Click handler that closes the contact edit screen by finishing ContactEditActivity; it sets no
 * result itself.
 */
package com.cysavik.activity;

import android.view.View;

final class ContactEditCloseListener implements View.OnClickListener {
    final ContactEditActivity activity;

    ContactEditCloseListener(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
