/*
 * Shows a calendar ListView through MonthAdapter, filling the BaseActivity hooks to set the
 * layout, find views, attach the back-button listener and load data. initDatas builds the adapter
 * from today's date and a day count from a fixed start date, and registers a CalendarDateListener
 * on it.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.calendar.MonthAdapter;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarActivity extends BaseActivity {

	private ImageButton backButton;
	private TextView titleTextView;
	private ImageButton searchButton;
	private ListView listView;
	
	MonthAdapter calendarAdapter ;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_calendar);
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_calendar);
		backButton=(ImageButton) findViewById(R.id.ibtn_mune);
		titleTextView=(TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
	}

	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		try {
			SimpleDateFormat simpleFormate = new SimpleDateFormat("yyyy-MM-dd");
			String nowDate =  simpleFormate.format(new Date());//获取字符串格式的当前时间
			String firstDate = "2013-12-06"; // 字符串格式
			int time = TimeUtils.daysBetween(firstDate, nowDate);
			new StringBuilder().append(time);
			new SimpleDateFormat("yyyy#MM#dd");
			Date date = new Date();
			String timeDay = simpleFormate.format(date);
			// The adapter gets the day count minus 20 and today's date as yyyy-MM-dd.
			calendarAdapter = new MonthAdapter(
					this,
					TimeUtils.daysBetween(firstDate, nowDate)-20, timeDay);
			listView.setAdapter(calendarAdapter);
			calendarAdapter.setListener(new CalendarDateListener(this));
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		   searchButton.setVisibility(View.GONE);
		   titleTextView.setText("往日精选回顾");
	}

	@Override
	public void setDatas() {
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; it closes the screen.
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;

		default:
			break;
		}
	
	}

	@Override
	public void ResumeDatas() {
		
	}

	
}
