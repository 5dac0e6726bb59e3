/*
 * Lets the user pick an area in two levels and returns it to the caller. The top list shows
 * GlobalData.getAllCityList. Tapping an entry with no sub-entries returns it at once; otherwise
 * its sub-entries fill the second list and the top list is hidden. The choice goes back as the
 * "area" extra with result code 99. initDatas fills the title and cities from views that initViews
 * looks up, so initViews has to run first.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.adapter.CityAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.City;
import com.cysavik.model.GlobalData;
import com.dailyshisk.activity.R;

import java.util.List;

public class CityChoiceActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
	
	private ImageButton menuButton;
	private TextView titleView;
	private ImageButton searchButton;

	private ListView countryList;
	private ListView cityList;
	
	private CityAdapter countryAdapter;
	private CityAdapter cityAdapter;
	
	/**
	 * Holds the top-level list at first and is replaced by the chosen entry's subs, which lv_city
	 * positions index into.
	 */
	private List<City> cities;
	/**
	 * Tells the back button whether to close the screen or return to the top list.
	 */
	private boolean isTopLevel = true;
	

	@Override
	public void ResumeDatas() {
	}

	@Override
	public void initDatas() {
		titleView.setText("请选择地区");
		searchButton.setVisibility(View.GONE);
		cities = GlobalData.getAllCityList(this);
	}

	@Override
	public void initViews() {
		menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
		titleView = (TextView) findViewById(R.id.tv_title);
		searchButton = (ImageButton) findViewById(R.id.ibtn_search);
		countryList = (ListView) findViewById(R.id.lv_country);
		cityList = (ListView) findViewById(R.id.lv_city);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			// At the second level, back shows the country list again instead of closing.
			if(isTopLevel){
				finish();
			}else{
				countryList.setVisibility(View.VISIBLE);
				isTopLevel = true;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_country:
			// A null or empty subs list makes the tapped entry itself the result.
			if(GlobalData.getAllCityList(this).get(position).subs == null || GlobalData.getAllCityList(this).get(position).subs.size() <= 0){
				intent = new Intent();  
				intent.putExtra("area", GlobalData.getAllCityList(this).get(position));  
		        setResult(99, intent);  
		        finish();
			}else{
				// A new adapter is built on each descent, so it always reflects the latest subs.
				cities  = GlobalData.getAllCityList(this).get(position).subs;
				cityAdapter = new CityAdapter(cities, this);
				cityList.setAdapter(cityAdapter);
				countryList.setVisibility(View.GONE);
				isTopLevel = false;
			}
			break;

		case R.id.lv_city:
			if (cities != null) {
				intent = new Intent();  
				intent.putExtra("area", cities.get(position));  
		        setResult(99, intent);  
		        finish();  
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_city_choise);
	}

	@Override
	public void setDatas() {
		// If the list is null, no adapter is set and the top list stays empty.
		if(cities != null){
			countryAdapter = new CityAdapter(cities,this);
			countryList.setAdapter(countryAdapter);
		}
	}

	@Override
	public void setListener() {
		menuButton.setOnClickListener(this);
		cityList.setOnItemClickListener(this);
		countryList.setOnItemClickListener(this);
		
	}

}
