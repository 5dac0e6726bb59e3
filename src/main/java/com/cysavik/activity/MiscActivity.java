/*
 * Hosts one of four pages in a single container, picked by the "TAG" int extra: 1 the writer web
 * page, 2 push settings, 3 feedback, 4 terms. onCreate sets the title and fragment for that type;
 * the done button is hidden on all but the feedback page, where it submits the feedback.
 */
package com.cysavik.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.fragment.FeedbackFragment;
import com.cysavik.fragment.PushSettingFragment;
import com.cysavik.fragment.WebViewFragment;
import com.dailyshisk.activity.R;

// 写文章、意见反馈、设置推送、关于条款公用activity

public class MiscActivity extends AppCompatActivity implements View.OnClickListener {
	private int pageType = 0;// PageType
	private TextView titleView;
	private Button doneButton;
	private ImageButton backButton;
	private FeedbackFragment feedbackFragment;

	private void showFragment(Fragment fragment) {
		// replace drops any fragment already in the container, so only one page is ever shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.replace_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationBarBackImageButton:
			finish();
			break;
		case R.id.navigationBarDoneButton:
			// Done works only on the feedback page, and only once its fragment exists.
			if (pageType == 3 && feedbackFragment != null) {
				feedbackFragment.submitFeedback();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_misc);

		// A missing extra gives 0, which matches no case: no fragment is shown, the title keeps
		// its layout text and the done button stays visible but does nothing.
		pageType = getIntent().getIntExtra("TAG", 0);

		titleView = (TextView) findViewById(R.id.navigationBarTitleTextView);
		backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
		backButton.setOnClickListener(this);
		doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
		doneButton.setOnClickListener(this);

		switch (pageType) {
		case 1:
			titleView.setText(R.string.write_platform);
			doneButton.setVisibility(View.GONE);
			showFragment(WebViewFragment.newInstance("writer"));
			break;

		case 2:
			titleView.setText(R.string.title_push_setting);
			doneButton.setVisibility(View.GONE);
			showFragment(new PushSettingFragment());
			break;

		case 3:
			titleView.setText(R.string.title_feedbak);
			// The fragment is kept in a field so the done button can call submitFeedback on it;
			// this page keeps the done button visible.
			feedbackFragment = new FeedbackFragment();
			showFragment(feedbackFragment);
			break;

		case 4:
			titleView.setText(R.string.title_terms);
			doneButton.setVisibility(View.GONE);
			showFragment(WebViewFragment.newInstance("terms"));
			break;

		default:
			break;
		}

	}
}
