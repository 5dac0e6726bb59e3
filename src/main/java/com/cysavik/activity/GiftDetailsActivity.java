/*
 * Shows the reward details of the Topic passed as the "topic" parcelable extra. The details are
 * its title, description, price, the first reward photo drawn as a square, and a list of all
 * reward photos through GiftAdapter. If the extra is missing, only the "详情" title is set and the
 * list gets no adapter.
 */
package com.cysavik.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.adapter.GiftAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Topic;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.view.ScrollListView;

public class GiftDetailsActivity extends BaseActivity {
    private ImageButton backButton;
    private ImageButton searchButton;
    private TextView titleView;
    private TextView rewardTitleView;
    private TextView rewardDescView;
    private ImageView photoView;
    private TextView priceView;
    private ScrollListView photoList;
    private GiftAdapter photoAdapter;
    private ViewGroup.LayoutParams layoutParams;
    private Topic topic;

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void initDatas() {
        topic = getIntent().getParcelableExtra("topic");
        titleView.setText("详情");
        // The shared title bar's right button has no use on this screen, so it is hidden.
        searchButton.setVisibility(View.GONE);
        if (topic != null) {
            // Only fields that are not empty replace the layout's default text.
            if (!StringUtils.isEmpty(topic.reward_title)) {
                rewardTitleView.setText(topic.reward_title);
            }
            if (!StringUtils.isEmpty(topic.reward_desc)) {
                rewardDescView.setText(topic.reward_desc);
            }
            if (topic.reward_photos != null && !topic.reward_photos.isEmpty()) {
                layoutParams = photoView.getLayoutParams();
                // The photo is made square, screen width minus 120 px; for example a 1080 px
                // screen gives 960 x 960.
                layoutParams.width = CysavikApplication.screenWidth - 120;
                layoutParams.height = layoutParams.width;
                ImageLoader.getInstance().displayImage(topic.reward_photos.get(0).photo, photoView);
            }
            if (!StringUtils.isEmpty(topic.reward_price)) {
                priceView.setText("礼物价值：" + topic.reward_price + "元");
            }
            // The adapter is created for any non-null topic, even when reward_photos is null or
            // empty.
            photoAdapter = new GiftAdapter(topic.reward_photos, this);
            photoList.setAdapter(photoAdapter);
        }
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibtn_mune);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchButton = (ImageButton) findViewById(R.id.ibtn_search);
        rewardTitleView = (TextView) findViewById(R.id.tv_reward_title);
        rewardDescView = (TextView) findViewById(R.id.tv_reward_desc);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        priceView = (TextView) findViewById(R.id.tv_price);
        photoList = (ScrollListView) findViewById(R.id.lv_photos);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_mune:
                // No break is needed because this is the last case.
                finish();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_giftdetails);
    }

    @Override
    public void setDatas() {


    }

    @Override
    public void setListener() {
        backButton.setOnClickListener(this);
    }
}
