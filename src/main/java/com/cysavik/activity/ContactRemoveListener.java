/*
 * Confirmation-dialog handler that posts a removal request for the contact at a fixed list
 * position, then dismisses the dialog without waiting for the reply. The position is captured when
 * the listener is built and is looked up in activity.contacts at click time.
 * ContactRemoveResponseHandler later removes that same index once the server confirms.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.model.Contact;
import com.loopj.android.http.RequestParams;

final class ContactRemoveListener implements DialogInterface.OnClickListener {

    final ContactSwipeMenuItemClickListener owner;
    final int position;

    ContactRemoveListener(ContactSwipeMenuItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();
        params.put("contact_id", owner.activity.contacts.get(position).getContactId());

        ContactRemoveResponseHandler responseHandler = new ContactRemoveResponseHandler(this);

        HttpClientHolder.getAsyncClient().post(owner.activity, ApiUrls.getApiUrl("sale_contact_remove"), params,
                responseHandler);

        dialog.dismiss();
    }
}
