/*
 * Shows the timeline for one day given as a "#"-separated year, month and day string in the
 * PARAM_DATE extra. The title combines a recommendation label with the date rewritten using
 * dashes, and when the string has exactly three parts a TimelineFragment for that day's timestamp
 * replaces the content container. The left navigation button closes the screen and the right one
 * is hidden.
 */
package com.cysavik.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zalnera.DensityUtils;

import com.cysavik.fragment.TimelineFragment;
import com.dailyshisk.activity.R;
import com.text.span.SpanBuilder;

import java.util.Calendar;

public class SomeDayActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = SomeDayActivity.class.getSimpleName();
    private ImageButton backButton;
    private TextView titleText;

    private String date;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_mune:
                SomeDayActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_some_day);
        // Clicks on the left navigation button come back to onClick, which finishes the activity.
        findViewById(R.id.ibtn_mune).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.ibtn_search);
        // INVISIBLE hides the button while keeping its space, so the title stays in place.
        backButton.setVisibility(View.INVISIBLE);

        date = getIntent().getStringExtra("PARAM_DATE");

        // With no date, the title and content are left as the layout defines them.
        if (!TextUtils.isEmpty(date)) {
            // A value like "Y#M#D" is titled "Y-M-D".
            String title = date.replace("#", "-");

            SpanBuilder spanBuilder = new SpanBuilder();
            int color = ContextCompat.getColor(this, R.color.title_color);
            // The label is drawn at 16dp and the date line below it at 10dp, both in the title
            // colour.
            spanBuilder.append(getText(R.string.old_recommend), new ForegroundColorSpan(color), new AbsoluteSizeSpan(DensityUtils.dpToPx(this, 16)));
            spanBuilder.append("\n"+ title, new ForegroundColorSpan(color), new AbsoluteSizeSpan(DensityUtils.dpToPx(this, 10)));

            titleText.setText(spanBuilder);

            String[] splits = date.split("#");
            // Any other part count still shows the title but adds no fragment.
            if (splits.length == 3 ) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at zero, so "5" becomes 4 (May); the time is set to 01:01,
                // and seconds and milliseconds keep the current clock's values. A non-numeric part
                // makes parseInt throw NumberFormatException.
                calendar.set(Integer.parseInt(splits[0]), Integer.parseInt(splits[1]) - 1, Integer.parseInt(splits[2]), 1, 1);
                // The fragment receives the epoch milliseconds as a decimal string.
                TimelineFragment fragment = TimelineFragment.newInstance(""+calendar.getTime().getTime());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_content, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            }
        }
    }
}
