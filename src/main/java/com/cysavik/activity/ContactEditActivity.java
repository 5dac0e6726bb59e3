/*
 * Edits one contact record in either of two modes and submits it to the server. onCreate reads an
 * optional existing contact and a mode from the launching intent. setupViews then binds the
 * fields, hides the address rows in the contact-only mode and pre-fills any existing values. The
 * stored type is what saveContact later reads to decide which fields to check and send, so
 * setupViews must run before any save. The city field cannot be typed into; its text comes from
 * the pre-filled contact or from the result handled in onActivityResult.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.model.Contact;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;

public class ContactEditActivity extends AppCompatActivity {
    static final String TAG = ContactEditActivity.class.getSimpleName();
    EditText fullNameEditText;
    ImageButton navBackButton;
    Button doneButton;
    private Contact contact;
    TextView titleTextView;
    EditText mobileEditText;
    EditText zipcodeEditText;
    EditText cityEditText;
    EditText addressEditText;
    View line1;
    View line2;
    View line3;
    View line4;
    View line5;
    /**
     * Mode chosen in onCreate: 1 for the full address form, 2 for the name-and-mobile contact
     * form. saveContact sends "address" as the "type" parameter for any value other than 2.
     */
    int type;

    private void setupViews(int type) {
        this.type = type;
        navBackButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
        navBackButton.setOnClickListener(new ContactEditCloseListener(this));

        titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);

        doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
        doneButton.setOnClickListener(new ContactEditSaveListener(this));

        fullNameEditText = (EditText) findViewById(R.id.contact_editText);
        mobileEditText = (EditText) findViewById(R.id.contact_editText2);
        zipcodeEditText = (EditText) findViewById(R.id.contact_editText3);
        cityEditText = (EditText) findViewById(R.id.contact_editText4);
        addressEditText = (EditText) findViewById(R.id.contact_editText5);
        // With no input type the field's text cannot be typed, so taps go to the click listener
        // instead.
        cityEditText.setInputType(InputType.TYPE_NULL);
        cityEditText.setOnClickListener(new ContactEditDistrictClickListener(this));

        line1 = findViewById(R.id.contact_line1);
        line2 = findViewById(R.id.contact_line2);
        line3 = findViewById(R.id.contact_line3);
        line4 = findViewById(R.id.contact_line4);
        line5 = findViewById(R.id.contact_line5);

        RelativeLayout city_row_layout = (RelativeLayout) findViewById(R.id.city_row_layout);

        // In mode 2 the zipcode, city and address rows and their divider lines are hidden. Mode 1
        // keeps every row and only sets the title.
        if (type == 1) {
            titleTextView.setText("收货人信息");
        } else if (type == 2) {
            titleTextView.setText("联系人");
            fullNameEditText.setHint("联系人姓名");
            zipcodeEditText.setVisibility(View.GONE);
            cityEditText.setVisibility(View.GONE);
            addressEditText.setVisibility(View.GONE);
            city_row_layout.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        }

        // Pre-fill also runs for the fields hidden in mode 2, but saveContact never sends them in
        // that mode. Each setSelection puts the cursor after the filled text.
        if (contact != null) {
            fullNameEditText.setText(contact.getFullname());
            fullNameEditText.setSelection(fullNameEditText.length());
            cityEditText.setText(contact.getCity());
            cityEditText.setSelection(cityEditText.length());
            addressEditText.setText(contact.getAddress());
            addressEditText.setSelection(addressEditText.length());
            zipcodeEditText.setText(contact.getZipcode());
            zipcodeEditText.setSelection(zipcodeEditText.length());
            mobileEditText.setText(contact.getMobile());
            mobileEditText.setSelection(mobileEditText.length());
        }
    }

    /**
     * Collects the fields, checks them in a fixed order and stops at the first failure, showing a
     * toast and sending no request. The order is: name not empty, mobile at least 11 characters,
     * then, in mode 1 only, zipcode, city and address not empty.
     */
    final void saveContact() {
        String fullname = fullNameEditText.getText().toString();
        String mobile = mobileEditText.getText().toString();
        String city = cityEditText.getText().toString();
        String address = addressEditText.getText().toString();
        String zipcode = zipcodeEditText.getText().toString();
        RequestParams params = new RequestParams();
        // A contact_id is added only when editing an existing contact; a new contact is posted
        // without one.
        if (contact != null) {
            params.put("contact_id", contact.getContactId());
        }
        if (type == 2) {
            params.put("type", "contact");
            if (fullname.length() == 0) {
                ToastUtils.show(this, com.hq.adsdk.maindafa.R.drawable.notification_bg_low);
                return;
            }
            params.put("fullname", fullname);
        } else {
            params.put("type", "address");
            if (fullname.length() == 0) {
                ToastUtils.show(this, com.hq.adsdk.maindafa.R.drawable.notification_bg);
                return;
            }
            params.put("fullname", fullname);
        }

        // Only the length is checked. "1380013800" (10 characters) stops here, while any 11 or
        // more characters, digits or not, pass.
        if (mobile.length() < 11) {
            ToastUtils.show(this, com.hq.adsdk.maindafa.R.drawable.notification_action_background);
            return;
        } else {

            params.put("mobile", mobile);
        }

        if (type == 1) {
            if (zipcode.length() == 0) {
                ToastUtils.show(this, com.hq.adsdk.maindafa.R.drawable.notification_bg_low_normal);
                return;
            }
            params.put("zipcode", zipcode);

            if (city.length() == 0) {
                ToastUtils.show(this, com.hq.adsdk.maindafa.R.drawable.jpush_richpush_progressbar);
                return;
            }

            params.put("city", city);
            if (address.length() == 0) {
                ToastUtils.show(this, com.hq.adsdk.maindafa.R.drawable.jpush_richpush_btn_selector);
                return;
            }
            params.put("address", address);
        }
        // Reached only when every check passed; the response handler also receives the params that
        // were sent.
        HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("sale_contact_add"), params, new ContactEditSaveResponseHandler(this, params));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 0 is handled, and its "value" extra becomes
        // the city text. Other codes and cancelled results leave the field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    String district = data.getStringExtra("value");
                    cityEditText.setText(district);
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        Intent intent = getIntent();
        contact = (Contact) intent.getParcelableExtra("contact_data");
        int type = intent != null ? intent.getIntExtra("type", 1) : 1;

        // Any type other than 1, for example 3, is passed on as 2, so setupViews only ever sees 1
        // or 2. A missing extra defaults to 1.
        if (type == 1) {
            setupViews(1);
        } else {
            setupViews(2);
        }
    }
}
