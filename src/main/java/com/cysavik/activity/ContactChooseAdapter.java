/*
 * List adapter that shows the owning activity's contacts. It reads the contacts list and
 * contactType from the activity on every call and keeps no copy of its own, so changes to that
 * list appear on the next redraw. getView reuses row views through a ContactChooseViewHolder
 * stored in the view tag. It fills the name and mobile fields, then either writes a
 * city-plus-address line or hides the third text view, depending on contactType.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysavik.model.Contact;

final class ContactChooseAdapter extends BaseAdapter {
    final ContactChooseActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public ContactChooseAdapter(ContactChooseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * A null contacts list counts as empty, so the list shows no rows until data is assigned.
     */
    public final int getCount() {
        if (activity.contacts != null) {
            return activity.contacts.size();
        }
        return 0;
    }

    /**
     * Returns no item object; row data is only reachable through activity.contacts by position.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        ContactChooseViewHolder holder = null;
        if (convertView == null) {
            holder = new ContactChooseViewHolder(this);
            // Inflating with a null parent means the row's root layout params from the XML are not
            // resolved against the list.
            convertView = this.inflater.inflate(com.dailyshisk.activity.R.layout.listitem_contact_choose, null);
            holder.nameView = ((TextView) convertView.findViewById(com.dailyshisk.activity.R.id.contact_choose_textview));
            holder.mobileView = ((TextView) convertView.findViewById(com.dailyshisk.activity.R.id.contact_choose_textview2));
            holder.addressView = ((TextView) convertView.findViewById(com.dailyshisk.activity.R.id.contact_choose_textview3));
            // The holder is kept in the tag so recycled rows skip the three findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ContactChooseViewHolder) convertView.getTag();
        }
        Contact contact = activity.contacts.get(position);
        // Type 1 shows the address row as "city address": city X and address Y give "X Y". Any
        // other type hides that row.
        if (activity.contactType == 1) {
            holder.nameView.setText(contact.getFullname());
            holder.mobileView.setText(contact.getMobile());
            String location = String.format("%s %s", new Object[]{contact.getCity(), contact.getAddress()});
            holder.addressView.setText(location);
        } else {
            holder.nameView.setText(contact.getFullname());
            holder.mobileView.setText(contact.getMobile());
            holder.addressView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
