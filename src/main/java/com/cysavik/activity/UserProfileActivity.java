/*
 * Lets the signed-in user edit their name, birthday, gender, city, signature and avatar, then
 * sends the values as one "user_info_save" request. initDatas fills the screen from
 * User.getCurrentUser() and builds the date picker from the parsed birthday; clicks open edit
 * dialogs, the date picker, an image picker or the city chooser. Picking and cropping an image and
 * choosing a city come back through onActivityResult under request codes 0, 2 and 1, leaving their
 * results in avatarPath and selectedCity. The save reply reaches onDataLoaded, which forwards it
 * to the handler with what 1.
 */
package com.cysavik.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.City;
import com.cysavik.model.GlobalData;
import com.cysavik.model.User;
import com.cysavik.util.BitmapUtils;
import com.cysavik.util.UriUtils;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 更换用户信息(包括头像)
 */
public class UserProfileActivity extends BaseActivity {
	static final String TAG = UserProfileActivity.class.getSimpleName();
	private ImageButton menuButton, searchButton;
	private TextView titleText, nameText, areaText, signatureText;
	ImageView avatarView;
	TextView birthdayText;
	private RadioButton maleRadio, femaleRadio;
	private City selectedCity;
	/**
	 * Start values for the date picker; month is kept 0-based, as DatePickerDialog expects, and
	 * these defaults stay when no birthday is stored.
	 */
	int year = 1989, month = 12, day = 1;
	/**
	 * Set only after a cropped avatar was saved; while it is null, the save request carries no
	 * avatar.
	 */
	private String avatarPath;
	/**
	 * gender is 0 until known, 1 for male and 2 for female, and it is sent with every save.
	 */
	private int gender, birthdayIndex = 0; // birthdayIndex:birthday第一个-的index
	private Message message;
	/**
	 * Field initializers run at construction, so the handler and dateSetListener exist before
	 * initDatas hands the listener to the picker.
	 */
	private Handler handler = new UserProfileHandler(this);
	private DatePickerDialog.OnDateSetListener dateSetListener = new UserProfileDateListener(this);
	private UserProfileDatePickerDialog datePicker;

	@Override
	public void initDatas() {
		titleText.setText(R.string.title_update_profile);
		// Fields are filled only for a signed-in user; otherwise they keep their layout text and
		// the picker opens on the defaults.
		if (User.getCurrentUser().logined()) {
			if (!StringUtils.isEmpty(User.getCurrentUser().getUserName())) {
				nameText.setText(User.getCurrentUser().getUserName());
			}
			if (!StringUtils.isEmpty(User.getCurrentUser().getCityId())) {
				String value = GlobalData.getCity(User.getCurrentUser()
						.getCityId());
				if (!StringUtils.isEmpty(value)) {
					areaText.setText(value);
				}
			}
			if (!StringUtils.isEmpty(User.getCurrentUser().getBirtday())) {
				birthdayText.setText(User.getCurrentUser().getBirtday());
				// The birthday is split on '-': for "1990-05-07", the first '-' is at 4, giving
				// year 1990, and the second is at 7, giving month 5 (4 after the decrement) and
				// day 7. A value without two '-' makes substring or valueOf throw.
				birthdayIndex = User.getCurrentUser().getBirtday().indexOf("-");
				year = Integer.valueOf(User.getCurrentUser().getBirtday()
						.substring(0, birthdayIndex));
				int end = User.getCurrentUser().getBirtday()
						.indexOf("-", birthdayIndex + 1);
				month = Integer.valueOf(User.getCurrentUser().getBirtday()
						.substring(birthdayIndex + 1, end));
				// 日期选择器的月份从0开始
				month--;
				day = Integer.valueOf(User.getCurrentUser().getBirtday()
						.substring(
								User.getCurrentUser().getBirtday()
										.indexOf("-", birthdayIndex + 1) + 1));
				new StringBuilder().append(year).append("--").append(month)
						.append("--").append(day);
			}
			if (!StringUtils.isEmpty(User.getCurrentUser().getAvatar())) {
				ImageLoader.getInstance().displayImage(
						User.getCurrentUser().getAvatar(), avatarView, new UserProfileImageListener(this));
			}
			if (!StringUtils.isEmpty(User.getCurrentUser().getSignature())) {
				signatureText.setText(User.getCurrentUser().getSignature());
			}

			if (!StringUtils.isEmpty(User.getCurrentUser().getGender())) {
				// Only "2" counts as female, and any other non-empty value selects male; an empty
				// gender leaves gender at 0 with no radio checked.
				if (User.getCurrentUser().getGender().equals("2")) {
					femaleRadio.setChecked(true);
					gender = 2;
				} else {
					gender = 1;
					maleRadio.setChecked(true);
				}
			}
		}
		// Built after the parsing so that the picker opens on the stored birthday.
		datePicker = new UserProfileDatePickerDialog(this, this,
				dateSetListener, year, month, day);
	}

	@Override
	public void initViews() {
		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleText = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		avatarView = (ImageView) findViewById(R.id.avatar_imageview);
		nameText = (TextView) findViewById(R.id.tv_name);
		birthdayText = (TextView) findViewById(R.id.tv_brith);
		areaText = (TextView) findViewById(R.id.tv_area);
		signatureText = (TextView) findViewById(R.id.tv_signature);
		maleRadio = (RadioButton) findViewById(R.id.rbtn_male);
		femaleRadio = (RadioButton) findViewById(R.id.rbnt_female);
	}

	/**
	 * 显示所选生日(yyyy-MM-dd)
	 */
	void showBirthday() {
		// month is 0-based, so 1 is added back, and month and day get a leading zero below 10:
		// year 1990, month 4, day 7 gives "1990-05-07", the same form initDatas parses.
		birthdayText.setText(new StringBuilder().append(year).append("-")
				.append(month + 1 < 10 ? "0" + (month + 1) : month + 1)
				.append("-").append(day < 10 ? "0" + day : day));
	}

	/**
	 * 图片选择后返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the image picker started by an avatar click; the chosen image is
		// passed on to the system crop activity.
		if (requestCode == 0) {
			if (data == null || data.getData() == null)
				return;
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					// intent 图片剪裁
					Intent intent = new Intent("com.android.camera.action.CROP");
					// The crop asks for a square 150 by 150 image and, with return-data, gets it
					// back as a bitmap in the result extras under "data", handled by request code
					// 2.
					intent.setDataAndType(UriUtils.resolveUri(this, uri), "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 150);
					intent.putExtra("outputY", 150);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 2);
				}
			}
		}
		// 处理结果
		else if (requestCode == 2) {
			if (data == null)
				return;
			Bundle extras = data.getExtras();
			if (extras == null) {
				return;
			} else {
				Bitmap b = extras.getParcelable("data");
				if (b != null) {
					// The circular copy is only for display; the square crop b is what gets saved
					// and later uploaded.
					Bitmap bitmap = BitmapUtils.toCircleBitmap(b);
					avatarView.setImageBitmap(bitmap);
					try {
						BitmapUtils.saveBitmap(b, "header.png", this);
						// avatarPath is built here rather than taken from saveBitmap, so it must
						// match where saveBitmap writes; if saving throws, avatarPath keeps its
						// earlier value.
						avatarPath = Environment
								.getExternalStorageDirectory()
								+ "/CysaVik/header.png";
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// 区域选择
		else if (requestCode == 1) {
			// Only result code 99 from CityChoiceActivity is read, and it carries the chosen City
			// under "area"; any other result keeps the previous choice.
			if (resultCode == 99) {
				selectedCity = data.getParcelableExtra("area");
				if (selectedCity != null) {
					areaText.setText(selectedCity.name);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent requestIntent;
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;
		case R.id.ibtn_search:
			// The search button acts as the save button: it collects the edited values into one
			// "user_info_save" request.
			requestParams = new RequestParams();
			if (avatarPath != null) {
				File file = new File(avatarPath);
				try {
					// If the file is missing, the exception is printed and the request goes out
					// without an avatar.
					requestParams.put("avatar", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Birthday and name are sent only when non-empty, while the signature is always sent,
			// as "" when blank, so a cleared signature is sent too.
			if (!StringUtils.isEmpty(birthdayText.getText().toString())) {
				requestParams.put("birthday", birthdayText.getText().toString());
			}
			if (!StringUtils.isEmpty(nameText.getText().toString())) {
				requestParams.put("user_name", nameText.getText().toString());
			}
			if (!StringUtils.isEmpty(signatureText.getText().toString())) {
				requestParams.put("signature", signatureText.getText()
						.toString());
			} else {
				requestParams.put("signature", "");
			}
			// city_id is sent only when a city was chosen during this visit.
			if (selectedCity != null) {
				requestParams.put("city_id", selectedCity.id);
			}
			// gender is always sent, as 0 if it was never set.
			requestParams.put("gender", gender);
			postData("user_info_save", requestParams);
			break;
		case R.id.avatar_imageview:
			requestIntent = new Intent();
			requestIntent.setAction(Intent.ACTION_GET_CONTENT);
			requestIntent.setType("image/*");
			requestIntent.addCategory(Intent.CATEGORY_OPENABLE);
			// The picked image comes back to onActivityResult under request code 0.
			startActivityForResult(requestIntent, 0);
			break;
		case R.id.tv_name:
			showEditDialog("修改昵称", nameText);
			break;
		case R.id.rbtn_male:
			gender = 1;
			break;
		case R.id.rbnt_female:
			gender = 2;
			break;
		case R.id.tv_brith:
			datePicker.show();
			break;
		case R.id.tv_area:
			requestIntent = new Intent(this, CityChoiceActivity.class);
			// The choice comes back under request code 1 and is read only when the result code is
			// 99.
			startActivityForResult(requestIntent, 1);
			break;
		case R.id.tv_signature:
			showEditDialog("修改个性签名", signatureText);
			break;
		default:
			break;
		}

	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_user_revise);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setListener() {
		menuButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		nameText.setOnClickListener(this);
		signatureText.setOnClickListener(this);
		femaleRadio.setOnClickListener(this);
		maleRadio.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		areaText.setOnClickListener(this);
	}

	@Override
	public final void onDataLoaded(String type, String data) {
		message = new Message();
		// Only the save reply is tagged; any other type reaches the handler with what 0.
		if (type.equals("user_info_save")) {
			message.what = 1;
		}
		message.obj = data;
		handler.sendMessage(message);
	}
	
	/**
	 * Opens a dialog whose box starts with the current text and the cursor at its end;
	 * TextSetClickListener gets both the target TextView and the box for the confirm button, and
	 * cancel changes nothing.
	 */
	private void showEditDialog(String title, final TextView text) {
		final View alertDialogView = LayoutInflater.from(this).inflate(
				R.layout.update_info, null);
		final EditText editText = (EditText) alertDialogView
				.findViewById(R.id.info_text);
		editText.setText(text.getText().toString());
		editText.setSelection(editText.getText().length());
		new AlertDialog.Builder(this).setTitle(title)
				.setView(alertDialogView)
				.setPositiveButton("确定", new TextSetClickListener(this, text,editText))
				.setNegativeButton("取消", null).show();
	}

}
