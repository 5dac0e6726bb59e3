/*
 * Hosts one of four screens picked by the "TAG" extra: 1 settings, 2 brands, 3 categories, 4
 * subjects. It swaps the matching fragment into replace_content and sets up the navigation bar for
 * it. A missing extra gives settings, and an unknown number shows no fragment. Only the subject
 * screen uses the done button, which toggles a category popup under the navigation bar. That
 * popup's list comes from an async "weekly_style" request handled by SubjectStyleResponseHandler.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.ScreenUtils;
import com.cysavik.fragment.BrandFragment;
import com.cysavik.fragment.CategoryFragment;
import com.cysavik.fragment.SettingFragment;
import com.cysavik.fragment.SubjectListFragment;
import com.cysavik.model.SubjectCategoryItem;
import com.dailyshisk.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CommonActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Screen type from the "TAG" extra, defaulting to 1; onClick also checks it to limit the done
	 * button to type 4.
	 */
	private int tabType = 1;
	private TextView titleText;
	private Button doneButton;
	private ImageButton backButton;
	private ImageButton searchButton;
	private PopupWindow categoryPopup;
	private View navBar;
	List<SubjectCategoryItem> subjectCategories;
	SubjectCategoryAdapter subjectAdapter;
	/**
	 * Set when the popup was asked for while the category list was still empty, before a new load
	 * starts.
	 */
	boolean pendingLoad;
	SubjectListFragment subjectFragment;

	/**
	 * replace removes any fragment already in replace_content; commit applies the change later,
	 * not at once.
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.replace_content, fragment);
		ft.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);

		tabType = getIntent().getIntExtra("TAG", 1);
		navBar = findViewById(R.id.navBar);
		titleText = (TextView) findViewById(R.id.navigationBarTitleTextView);
		backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
		backButton.setOnClickListener(this);

		doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
		doneButton.setOnClickListener(this);

		switch (tabType) {
		case 1:
			settingFragment();
			break;
		case 2:
			brandFragment();
			break;
		case 3:
			categoryFragment();
			break;
		case 4:
			subjectFragment();
			break;
		default:
			break;
		}
	}

	private void settingFragment() {
		titleText.setText(R.string.setting);
		doneButton.setVisibility(View.GONE);

		// 显示选择的Fragment
		showFragment(new SettingFragment());
	}

	private void brandFragment() {
		// 设置左侧标题
		titleText.setText(R.string.title_brand);
		doneButton.setVisibility(View.GONE);

		// 搜索按钮
		searchButton = (ImageButton) findViewById(R.id.navigationBarSearchButton);
		searchButton.setOnClickListener(this);
		searchButton.setVisibility(View.VISIBLE);
		doneButton.setVisibility(View.GONE);

		// 显示选择的Fragment
		showFragment(new BrandFragment());
	}

	private void categoryFragment() {
		// 设置左侧标题
		titleText.setText(R.string.title_category);
		doneButton.setVisibility(View.GONE);

		// 显示选择的Fragment
		showFragment(new CategoryFragment());
	}

	private void subjectFragment() {
		// 设置左侧标题
		titleText.setText(R.string.title_subject);
		// The done button's text is also switched by setDoneButtonSelected to show the popup
		// state.
		doneButton.setText(com.hq.adsdk.maindafa.R.drawable.abc_textfield_default_mtrl_alpha);

		// 显示选择的Fragment
		subjectFragment = new SubjectListFragment();
		showFragment(subjectFragment);

		View view = getLayoutInflater().inflate(R.layout.pop_subject_category, null, false);
		categoryPopup = new PopupWindow(view);
		ListView categoryListView = (ListView) view.findViewById(R.id.sc_listview);
		subjectCategories = new ArrayList<SubjectCategoryItem>();
		// The list is empty at first; the weekly_style response fills subjectCategories through
		// this adapter.
		subjectAdapter = new SubjectCategoryAdapter(this, this, subjectCategories);
		categoryListView.setAdapter(subjectAdapter);

		// Not focusable, so touches outside the popup still reach the activity and the done button
		// can close it.
		categoryPopup.setFocusable(false);
		int color = Color.rgb(255, 255, 255);

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame equals the status bar height.
		int statusBarHeight = frame.top;

		categoryPopup.setBackgroundDrawable(new ColorDrawable(color));
		categoryPopup.setWidth(ScreenUtils.getScreenSize(this).x);
		// Fills the screen below the status bar and a 48 dp navigation bar. For example, on a 1920
		// px screen with a 72 px status bar at density 3, the height is 1920 − 72 − 144 = 1704 px.
		categoryPopup.setHeight(ScreenUtils.getScreenSize(this).y - statusBarHeight - DensityUtils.dpToPx(this, 48.0F));

		// Categories are fetched as soon as the screen opens, so the first tap can usually show
		// the popup at once.
		loadSubjectCategories();
	}

	private void loadSubjectCategories() {
		HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("weekly_style"), null,
				new SubjectStyleResponseHandler(this));
	}

	/**
	 * Shows the popup only when categories exist; otherwise it marks the request as pending and
	 * fetches again.
	 */
	final void showSubjectPopup() {
		if (subjectCategories.size() > 0) {
			categoryPopup.showAsDropDown(navBar);
			setDoneButtonSelected(true);
		} else {
			pendingLoad = true;
			loadSubjectCategories();
		}

	}

	final void dismissPopup() {
		if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigationBarBackImageButton:
			finish();
			break;
		// Only the subject screen reacts: the tap closes the popup when it is open and opens it
		// otherwise.
		case R.id.navigationBarDoneButton:
			if (tabType == 4) {
				if (categoryPopup != null && categoryPopup.isShowing()) {
					categoryPopup.dismiss();
					setDoneButtonSelected(false);
				} else {
					showSubjectPopup();
				}
			}
			break;
		case R.id.navigationBarSearchButton:
			Intent intent = new Intent(CommonActivity.this, SearchAllActivity.class)
					.putExtra("TYPE", 3);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Swaps the done button's text between two resources to show whether the popup is open.
	 */
	final void setDoneButtonSelected(boolean selected) {
		if (selected) {
			doneButton.setText(com.hq.adsdk.maindafa.R.drawable.abc_text_select_handle_right_mtrl_light);
		} else {
			doneButton.setText(com.hq.adsdk.maindafa.R.drawable.abc_textfield_default_mtrl_alpha);
		}
	}
}
