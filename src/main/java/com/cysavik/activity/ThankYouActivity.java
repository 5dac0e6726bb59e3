/*
 * Shows a confirmation screen from the hint_info layout with two fixed lines of text and an
 * avatar. The is_self intent extra picks the image. The close button ends the activity.
 */
package com.cysavik.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.model.User;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

public class ThankYouActivity extends AppCompatActivity implements View.OnClickListener{

	private TextView tipText1;
	private TextView tipText2;

	private ImageView avatarView;
	private String isSelf = "";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hintInfo_close:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hint_info);
		isSelf = getIntent().getStringExtra("is_self");
		avatarView = (ImageView)findViewById(R.id.hintInfo_iv);
		tipText1  = (TextView)findViewById(R.id.hintInfo_text1);
		tipText2= (TextView)findViewById(R.id.hintInfo_text2);
		
		tipText1.setText("你可以在个人主页查询订单状态");
		tipText2.setText("我们会尽快将货品发出");	
		
		// With is_self "1", the current user's avatar URL is loaded with rounded display options,
		// and a built-in drawable is used when that URL is empty. Any other value shows the
		// present drawable.
		if (isSelf.equals("1")) {
			if (!StringUtils.isEmpty(User.getCurrentUser().getAvatar())) {
				ImageLoader.getInstance().displayImage(User.getCurrentUser().getAvatar(), avatarView, ImageOptions.createRoundedOptions(110));
			}else {
				avatarView.setImageResource(com.hq.adsdk.maindafa.R.drawable.keylines);
			}			
		}else {
			avatarView.setImageResource(R.drawable.present);
		}
		
		findViewById(R.id.hintInfo_close).setOnClickListener(this);
	}
	

}
