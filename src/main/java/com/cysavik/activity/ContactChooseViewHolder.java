/*
 * Caches the three text views of one contact row so ContactChooseAdapter can refill recycled rows
 * without looking them up again.
 */
package com.cysavik.activity;

import android.widget.TextView;

final class ContactChooseViewHolder {
    final ContactChooseAdapter adapter;
    public TextView nameView;
    public TextView mobileView;
    public TextView addressView;

    ContactChooseViewHolder(ContactChooseAdapter contactChooseAdapter) {
        this.adapter = contactChooseAdapter;
    }
}
