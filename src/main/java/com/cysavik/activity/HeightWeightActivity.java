/*
 * Runs a two-step body-measurement form built from two ruler wheels. With type 0 it asks for
 * height (100 to 200 cm) and weight (30 to 100 kg). Its done button opens a second copy of this
 * activity with type 1, which asks for bust and chest (40 to 120 cm each). Done on the second page
 * posts all four numbers to the "user_data_save" endpoint. The values live in static fields so the
 * second instance can send what the first collected. Each wheel starts on the current user's
 * stored value when that value is inside the wheel's range, otherwise on a fixed default.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.text.span.SpanBuilder;

import java.util.ArrayList;
import java.util.List;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import net.open.RulerWheel;

public class HeightWeightActivity extends AppCompatActivity implements View.OnClickListener {

    static final String TAG = HeightWeightActivity.class.getSimpleName();

    private RelativeLayout rootLayout;

    // navigation bar
    private ImageButton navBackButton;
    private TextView navTitleView;
    private Button navDoneButton;

    // content view
    private LinearLayout contentLayout;

    private TextView topTitleView;
    private RulerWheel topWheel;
    /**
     * Shows the top wheel's current value, formatted with buildValueText.
     */
    TextView topValueView;//top panel selected value text view

    private TextView bottomTitleView;
    private RulerWheel bottomWheel;
    TextView bottomValueView;

    private Button doneButton;

    /**
     * 0 selects the height/weight page and 1 the bust/chest page. It comes from the "type" intent
     * extra.
     */
    int pageType = 0;

    /**
     * Static so the type 1 instance can read what the type 0 instance chose. If that page never
     * ran in this process, these hold 0 or values left from an earlier pass.
     */
    static int topHeight;
    static int bottomWeight;

    /**
     * Filled only on the type 1 page, by its own defaults or the user's stored values.
     */
    static int bust;
    static int chest;


    /**
     * build value string with unit
     */
    CharSequence buildValueText(int val, String unit) {
        // Draws the number in green at 20dp, followed by the unit at 14dp. A null or empty unit is
        // left out, so (165, "cm") gives "165cm" and (165, "") gives "165".
        SpanBuilder sb = new SpanBuilder();
        int valColor = ContextCompat.getColor(this, R.color.green);
        sb.appendStyled(String.valueOf(val), new ForegroundColorSpan(valColor), new AbsoluteSizeSpan(DensityUtils.dpToPx(this, 20)));
        int unitColor = ContextCompat.getColor(this, R.color.color_ccc);
        if (!TextUtils.isEmpty(unit))
            sb.appendStyled(unit, new ForegroundColorSpan(unitColor), new AbsoluteSizeSpan(DensityUtils.dpToPx(this, 14)));
        return sb;
    }

    /**
     * Puts the title at 16dp and, when desc is non-empty, the description on a new line at 12dp in
     * the lighter color.
     */
    private CharSequence buildTitleText(String title, String desc) {
        SpanBuilder sb = new SpanBuilder();
        int titleColor = ContextCompat.getColor(this, com.hq.adsdk.maindafa.R.color.abc_shareactionprovider_share_with);
        sb.appendStyled(title, new ForegroundColorSpan(titleColor), new AbsoluteSizeSpan(DensityUtils.dpToPx(this, 16)));
        int descColor = ContextCompat.getColor(this, R.color.color_ccc);
        if (!TextUtils.isEmpty(desc)) {
            sb.appendStyled("\n" + desc, new ForegroundColorSpan(descColor), new AbsoluteSizeSpan(DensityUtils.dpToPx(this, 12)));
        }
        return sb;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationBarBackImageButton:
                finish();
                break;
            case R.id.ld_done_button:
                // The first page stays on the back stack while the second copy is shown, so back
                // returns to the height/weight values.
                if (pageType == 0) {

                    Intent intent = new Intent();
                    intent.setClass(this, HeightWeightActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {

                    // Sends values from both pages, which works only because all four fields are
                    // static.
                    RequestParams params = new RequestParams();
                    params.put("weight", bottomWeight);
                    params.put("height", topHeight);
                    params.put("bust", bust);
                    params.put("chest", chest);
                    AsyncHttpResponseHandler bodyHandler = new BodyDataResponseHandler(this);
                    // The response is handled entirely by BodyDataResponseHandler, which receives
                    // this activity.
                    HttpClientHolder.getAsyncClient().post(
                            ApiUrls.getApiUrl("user_data_save"), params, bodyHandler);

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_weight);
        // Without the extra, this defaults to 0, the height/weight page.
        pageType = getIntent().getIntExtra("type", 0);
        int type = pageType;

        // initialize nav bar
        navBackButton = (ImageButton) findViewById(R.id.nav_bar).findViewById(R.id.navigationBarBackImageButton);
        navBackButton.setOnClickListener(this);
        navTitleView = (TextView) findViewById(R.id.nav_bar).findViewById(R.id.navigationBarTitleTextView);
        navDoneButton = (Button) findViewById(R.id.nav_bar).findViewById(R.id.navigationBarDoneButton);
        // Hidden because the in-page doneButton serves as the confirm action instead.
        navDoneButton.setVisibility(View.INVISIBLE);

        // initialize content view
        rootLayout = (RelativeLayout) findViewById(R.id.activity_height_weight);
        contentLayout = (LinearLayout) findViewById(R.id.hw_linearlayout);

        topTitleView = (TextView) findViewById(R.id.topTitleTextview);
        topWheel = (RulerWheel) findViewById(R.id.topWheelView);
        topValueView = (TextView) findViewById(R.id.topValuetextView);

        bottomTitleView = (TextView) findViewById(R.id.bottomTitleTextView);
        bottomWheel = (RulerWheel) findViewById(R.id.bottomWheelView);
        bottomValueView = (TextView) findViewById(R.id.bottomValueTextView);

        doneButton = (Button) findViewById(R.id.ld_done_button);
        doneButton.setOnClickListener(this);

        topWheel.setScrollingListener(new HeightWheelListener(this));
        bottomWheel.setScrollingListener(new WeightWheelListener(this));

        if (type == 0) {
            navTitleView.setText(getText(R.string.title_wh));

            topTitleView.setText(getResources().getText(com.hq.adsdk.maindafa.R.drawable.notification_tile_bg));
            bottomTitleView.setText(getResources().getText(com.hq.adsdk.maindafa.R.drawable.tooltip_frame_light));

            // Builds 101 labels, "100" through "200" inclusive.
            List<String> heightVals = new ArrayList<>();
            int tmp = 100;
            while (tmp <= 200) {
                heightVals.add(String.valueOf(tmp));
                tmp++;
            }
            topWheel.setData(heightVals);
            topWheel.setDataModel(1);

            // Uses the stored height only if it is one of the wheel's labels. Otherwise it falls
            // back to 165, so setSelectedValue always gets a value that exists in the list.
            int userData_height = User.getCurrentUser().getData_height();
            if (userData_height >= 100 && userData_height <= 200) {
                topHeight = userData_height;
                topWheel.setSelectedValue(String.valueOf(userData_height));
                topValueView.setText(buildValueText(userData_height, "cm"));
            } else {
                topHeight = 165;
                topWheel.setSelectedValue("165");
                topValueView.setText(buildValueText(165, "cm"));
            }

            // Builds 71 labels, "30" through "100".
            List<String> weightVals = new ArrayList<>();
            int tmp2 = 30;
            while (tmp2 <= 100) {
                weightVals.add(String.valueOf(tmp2));
                tmp2++;
            }
            bottomWheel.setData(weightVals);
            bottomWheel.setDataModel(1);

            int userData_weight = User.getCurrentUser().getData_weight();
            // A stored weight outside 30 to 100, such as 0 for an unset value, falls back to 60.
            if (userData_weight >= 30 && userData_weight <= 100) {
                bottomWeight = userData_weight;
                bottomWheel.setSelectedValue(String.valueOf(userData_weight));
                bottomValueView.setText(buildValueText(userData_weight, "kg"));
            } else {
                bottomWeight = 60;
                bottomWheel.setSelectedValue("60");
                bottomValueView.setText(buildValueText(60, "kg"));
            }
        } else if (type == 1) {
            navTitleView.setText(getText(R.string.title_bustchest));

            topTitleView.setText(buildTitleText(getText(com.hq.adsdk.maindafa.R.drawable.notification_template_icon_bg).toString(), getText(com.hq.adsdk.maindafa.R.drawable.notify_panel_notification_icon_bg).toString()));
            bottomTitleView.setText(getResources().getText(com.hq.adsdk.maindafa.R.drawable.notification_template_icon_low_bg));
            bottomTitleView.setText(buildTitleText(getText(com.hq.adsdk.maindafa.R.drawable.notification_template_icon_low_bg).toString(), getText(com.hq.adsdk.maindafa.R.drawable.tooltip_frame_dark).toString()));

            // Builds 81 labels, "40" through "120". The same range is used for the bottom wheel.
            List<String> heightVals = new ArrayList<>();
            int tmp = 40;
            while (tmp <= 120) {
                heightVals.add(String.valueOf(tmp));
                tmp++;
            }
            topWheel.setData(heightVals);
            topWheel.setDataModel(1);

            int userData_bust = User.getCurrentUser().getData_bust();
            // A stored bust outside 40 to 120 falls back to 80.
            if (userData_bust >= 40 && userData_bust <= 120) {
                bust = userData_bust;
                topWheel.setSelectedValue(String.valueOf(userData_bust));
                topValueView.setText(buildValueText(userData_bust, "cm"));
            } else {
                bust = 80;
                topWheel.setSelectedValue("80");
                topValueView.setText(buildValueText(80, "cm"));
            }

            List<String> weightVals = new ArrayList<>();
            int tmp2 = 40;
            while (tmp2 <= 120) {
                weightVals.add(String.valueOf(tmp2));
                tmp2++;
            }
            bottomWheel.setData(weightVals);
            bottomWheel.setDataModel(1);

            int userData_chest = User.getCurrentUser().getData_chest();
            // A chest value outside 40 to 120 falls back to 80, and the static chest field is kept
            // in step with what the wheel shows.
            if (userData_chest >= 40 && userData_chest <= 120) {
                bottomWheel.setSelectedValue(String.valueOf(userData_chest));
                bottomValueView.setText(buildValueText(userData_chest, "cm"));
                chest = userData_chest;

            } else {
                bottomWheel.setSelectedValue("80");
                bottomValueView.setText(buildValueText(80, "cm"));
                chest = 80;
            }
            // Relabels the button on the final page, where pressing it posts the data instead of
            // moving on.
            doneButton.setText(getText(R.string.title_btn_done));
        }
    }


}
