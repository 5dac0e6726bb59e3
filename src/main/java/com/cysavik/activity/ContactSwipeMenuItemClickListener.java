/*
 * Handles taps on a contact row's swipe menu in ContactChooseActivity, chosen by menu index. Index
 * 0 opens a confirmation dialog. In that dialog, cancel only dismisses, and confirm passes the row
 * position to ContactRemoveListener. Index 1 copies the tapped contact into the activity's
 * selectedContact and opens ContactEditActivity for a result with request code 0. Any other index
 * does nothing.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cysavik.model.Contact;
import com.hq.adsdk.maindafa.R;

final class ContactSwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	final ContactChooseActivity activity;
	
	ContactSwipeMenuItemClickListener(ContactChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
		switch (index) {
        case 0:
        	AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    		dialog.setTitle("提示");
    		dialog.setMessage("确定要删除吗？");
    		dialog.setNegativeButton(R.drawable.abc_ic_arrow_drop_right_black_24dp, new DialogDismissListener(this));
    		dialog.setPositiveButton(R.drawable.abc_ic_voice_search_api_material, new ContactRemoveListener(this, position));
    		dialog.show();
            break;
        case 1:
        	// Only these six fields are copied into a new Contact, so any other field of the
        	// listed contact is not handed to the editor.
        	activity.selectedContact = new Contact();
        	activity.selectedContact.setContactId(activity.contacts.get(position).getContactId());
        	activity.selectedContact.setCity(activity.contacts.get(position).getCity());
        	activity.selectedContact.setAddress(activity.contacts.get(position).getAddress());
        	activity.selectedContact.setFullname(activity.contacts.get(position).getFullname());
        	activity.selectedContact.setZipcode(activity.contacts.get(position).getZipcode());
        	activity.selectedContact.setMobile(activity.contacts.get(position).getMobile());
        	Intent intent = new Intent();
    		// A contactType of 1 passes 1; any other value, including 0, passes 2.
    		intent.putExtra("type", activity.contactType == 1 ? 1 : 2);
    		intent.putExtra("contact_data", activity.selectedContact);
    		intent.setClass(activity, ContactEditActivity.class);
            activity.startActivityForResult(intent, 0);
            break;
        }
		return false;
	}
}
