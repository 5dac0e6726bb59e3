/*
 * Lists saved sale contacts of one kind so the user can pick one and return it to the caller. The
 * "type" extra chooses the kind: 1 asks the server for "address" entries, any other value for
 * "contact". The list comes from an async "sale_contact_list" request handled by
 * ContactListResponseHandler. The done button opens ContactEditActivity for a result, and when
 * that result carries code 10001 the list is reloaded. Tapping a row puts that contact in the
 * "value" extra and finishes with RESULT_OK.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cysavik.model.Contact;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ContactChooseActivity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	final static String TAG = ContactChooseActivity.class.getSimpleName();
	/**
	 * 1 means addresses; any other value means contacts, which also changes the title and button
	 * text.
	 */
	int contactType = 1;
	SwipeMenuListView contactListView;
	ImageButton backButton;
	TextView titleText;
	Button doneButton;
	/**
	 * Indexed directly by list position in onItemClick, since the list has no header.
	 */
	List<Contact> contacts;
	Contact selectedContact;
	ContactChooseAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_choose);
		
		Intent intent = getIntent();
		if(intent != null){
			contactType = intent.getIntExtra("type", 1);
		} else {
			contactType = 1;
		}
		
		this.contactListView = (SwipeMenuListView) findViewById(R.id.contact_choose_list);

		this.backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
		this.backButton.setOnClickListener(new ContactChooseCloseListener(this));

		this.titleText = (TextView) findViewById(R.id.navigationBarTitleTextView);
		this.doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
		this.doneButton.setText(com.hq.adsdk.maindafa.R.drawable.jpush_ic_richpush_actionbar_back);
		this.doneButton.setOnClickListener(this);

		if (contactType == 1) {
			this.titleText.setText(com.hq.adsdk.maindafa.R.drawable.ic_launcher_background);
		} else {
			this.titleText.setText(com.hq.adsdk.maindafa.R.drawable.ic_launcher_foreground);
			this.doneButton.setText(com.hq.adsdk.maindafa.R.drawable.jpush_ic_richpush_actionbar_divider);
		}
		
		this.contactListView.setOnItemClickListener(this);

		this.contactAdapter = new ContactChooseAdapter(this, this);
		this.contactListView.setAdapter(this.contactAdapter);

		// Adds swipe actions to each row; ContactSwipeMenuItemClickListener handles the chosen
		// action.
		ContactSwipeMenuCreator creator = new ContactSwipeMenuCreator(this);
		contactListView.setMenuCreator(creator);
		contactListView.setOnMenuItemClickListener(new ContactSwipeMenuItemClickListener(this));

		loadContacts();
	}

	/**
	 * Each call posts a fresh request, so it serves both the first load and reloads after an edit.
	 */
	private void loadContacts() {
		RequestParams params = new RequestParams();
		if (contactType == 1) {
			params.put("type", "address");
		} else {
			params.put("type", "contact");
		}
		HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("sale_contact_list"), params,
				new ContactListResponseHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only a result from the done button (request code 0) that carries code 10001 triggers
			// a reload; any other result is ignored.
			if ((requestCode == 0) && (data.getIntExtra("code", 0) == 10001)) {
				loadContacts();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationBarDoneButton:
			Intent intent = new Intent();
			// Any non-1 type is passed to the editor as 2, so the editor only ever sees 1 or 2.
			intent.putExtra("type", (this.contactType != 1) ? 2 : 1);
			intent.setClass(this, ContactEditActivity.class);
			this.startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Contact contact = this.contacts.get(position);
		if (contact != null) {
			// The launching intent is reused so its original extras go back together with the
			// chosen contact.
			Intent intent = getIntent();
			if (intent == null) {
				intent = new Intent();
			}
			intent.putExtra("value", contact);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
	}

}
