/*
 * Lets the user pick a province, then a city, then a district, and returns the choice to the
 * caller as the "value" extra. Province and city lists are parsed from the bundled province.json
 * and city.json assets in onCreate, while districts are requested from the server through
 * AddressResponseHandler. The level field tracks the current step: onItemClick reads it to decide
 * what a tap selects, and the two breadcrumb buttons set it back to an earlier level. For some
 * provinces the city choice already completes the pick.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.model.AddressNode;
import com.cysavik.util.AssetReader;
import com.dailyshisk.activity.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 地区查询
 */
public class DistrictPickerActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    static final String TAG = DistrictPickerActivity.class.getSimpleName();

    /**
     * Parsed from province.json; list positions match the adapter rows shown at the province
     * level.
     */
    List<AddressNode> provinces;
    /**
     * Keyed by province id, taken from city.json.
     */
    private Map<String, List<AddressNode>> citiesByProvince;
    List<AddressNode> cities;
    /**
     * Read at the district level in onItemClick, indexed by the tapped position.
     */
    List<AddressNode> districts;

    private ImageButton backButton;
    private TextView titleView;
    private Button doneButton;
    private Button district1Button;
    private Button district2Button;

    private ListView listView;

    AddressPickerAdapter adapter;

    /**
     * Current step; onItemClick advances it and the breadcrumb buttons move it back.
     */
    int level = DistrictLevel.PROVINCE;

    // user selected location
    private AddressNode selectedCity;
    AddressNode selectedProvince;

    /**
     * Reuses the launching Intent as the result. Example: ("A", "B", null) gives "A B", while
     * ("A", "B", "C") gives "A B C".
     */
    private void returnResult(String s1, String s2, String s3) {
        Intent data = getIntent();
        String value = s3 == null ? String.format("%s %s", s1, s2) : String.format("%s %s %s", s1, s2, s3);
        data.putExtra("value", value);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The CITY case does not hide the city button, so onClick hides it itself when returning to
     * the city level.
     */
    final void updateButtons(int newLevel) {
        if (newLevel == DistrictLevel.CITY) {
            district1Button.setVisibility(View.VISIBLE);
            district1Button.setText(selectedProvince.name);
        } else if (newLevel == DistrictLevel.DISTRICT) {
            district2Button.setVisibility(View.VISIBLE);
            district2Button.setText(selectedCity.name);
        } else if (newLevel == DistrictLevel.PROVINCE) {
            district1Button.setVisibility(View.INVISIBLE);
            district2Button.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.district_choose_nav_button1:
                level = DistrictLevel.PROVINCE;
                updateButtons(level);
                adapter.notifyDataSetChanged();
                break;
            case R.id.district_choose_nav_button2:
                district2Button.setVisibility(View.INVISIBLE);
                level = DistrictLevel.CITY;
                updateButtons(level);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_district_picker);

        Gson gson = new Gson();
        String provinceJsonString = AssetReader.readAsset("province.json", this);
        TypeToken<List<AddressNode>> provinceListType = new AddressNodeListToken(this);
        // An AddressNodeListToken subclass captures the generic list type so Gson can build
        // AddressNode elements.
        provinces = gson.fromJson(provinceJsonString, provinceListType.getType());

        new StringBuilder("init size").append(provinces.size());

        String cityJsonString = AssetReader.readAsset("city.json", this);
        TypeToken<Map<String, List<AddressNode>>> cityMapType = new AddressNodeMapToken(this);
        citiesByProvince = gson.fromJson(cityJsonString, cityMapType.getType());


        backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
        backButton.setOnClickListener(new DistrictPickerCloseListener(this));

        titleView = (TextView) findViewById(R.id.navigationBarTitleTextView);
        titleView.setText(com.hq.adsdk.maindafa.R.drawable.notification_bg_low_pressed);

        doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
        // Hidden, so a pick is only completed by tapping list rows.
        doneButton.setVisibility(View.INVISIBLE);

        district1Button = (Button) findViewById(R.id.district_choose_nav_button1);
        district1Button.setOnClickListener(this);
        district2Button = (Button) findViewById(R.id.district_choose_nav_button2);
        district2Button.setOnClickListener(this);

        district1Button.setVisibility(View.INVISIBLE);
        district2Button.setVisibility(View.INVISIBLE);

        listView = (ListView) findViewById(R.id.contact_choose_list);
        listView.setOnItemClickListener(this);

        adapter = new AddressPickerAdapter(this, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (level == DistrictLevel.PROVINCE) {
            selectedProvince = provinces.get(position);
            // Cities are looked up by the tapped province's id in the map from city.json.
            cities = citiesByProvince.get(selectedProvince.id);
            level = DistrictLevel.CITY;
            adapter.notifyDataSetChanged();
            updateButtons(level);
        } else if (level == DistrictLevel.CITY) {
            selectedCity = cities.get(position);
            // Province ids must be numeric strings; parseInt throws on anything else.
            int pp = Integer.parseInt(selectedProvince.id);
            // For province ids 1, 2, 9 and 22 the pick ends at the city, returning a two-part
            // value with no district request.
            if (pp == 1 || pp == 2 || pp == 9 || pp == 22) {
                returnResult(selectedProvince.name, selectedCity.name, null);
            } else {
                //load districts
                new StringBuilder("onItemClick: pid ").append(selectedCity.id);
                String pid = selectedCity.id;
                RequestParams params = new RequestParams();
                params.put("pid", pid);
                // Other provinces send the chosen city's id as pid to the china_district API;
                // AddressResponseHandler receives the reply and is given this activity.
                HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("china_district"), params, new AddressResponseHandler(this));
            }
        } else if (level == DistrictLevel.DISTRICT) {
            // Completes the pick using the province and city chosen on the earlier levels.
            AddressNode selectedDistrict = districts.get(position);
            returnResult(selectedProvince.name, selectedCity.name, selectedDistrict.name);
        }


    }
}
