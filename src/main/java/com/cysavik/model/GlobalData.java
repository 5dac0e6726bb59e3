/*
 * Keeps app-wide static state: permission names and request codes, an in-memory brand list, and a
 * city list that Gson loads lazily from the district.json asset. getAllCityList fills the shared
 * cache that getCity searches, so getCity returns null until getAllCityList has succeeded once.
 */
package com.cysavik.model;

import android.content.Context;
import android.os.Environment;

import com.cysavik.util.AssetReader;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GlobalData {

	public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
	public static final String PHONE_STATE_PERMISSION = "android.permission.READ_PHONE_STATE";
	public static final String FINE_LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";
	public static final String COARSE_LOCATION_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
	
	public static final String READ_STORAGE_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
	public static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";


	public static final int TAKE_CAMERA_REQUEST_CODE = 1;
	public static final int TAKE_STORAGE_REQUEST_CODE = 2;
	public static final int TAKE_GPS_REQUEST_CODE = 3;

	public static String channelId;

	/**
	 * 内存中保留的所有品牌
	 */
	public static List<Brand> sAllBrands;

	/**
	 * Creates the list on first use and then appends, so repeated calls keep any duplicates;
	 * brands must be non-null because addAll throws on null.
	 */
	public static void addBrands(List<Brand> brands) {
		if (sAllBrands == null) {
			sAllBrands = new LinkedList<Brand>();
		}
		sAllBrands.addAll(brands);
	}

	/**
	 * Empties the list but keeps the instance, so a later addBrands reuses it.
	 */
	public static void clearBrands() {
		if (sAllBrands != null) {
			sAllBrands.clear();
		}
	}
	
	private static List<City> sAllCityList;
	/**
	 * Returns the cached list once it is loaded; if the asset is missing or the JSON fails to
	 * parse, it returns null and the next call tries again.
	 */
	public static List<City> getAllCityList(Context context) {
		if (sAllCityList != null) {
			return sAllCityList;
		}
		String json = AssetReader.readAsset("district.json", context);
		if (json != null) {
			try {
				Type type = new TypeToken<List<City>>(){}.getType();
				List<City> cities = new Gson().fromJson(json, type);
				if (cities != null) {
					if (sAllCityList == null) {
						sAllCityList = new ArrayList<City>();
					}
					sAllCityList.addAll(cities);
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		return sAllCityList;
	}
	// 需要在获取CityList后调用
	public static String getCity(String id){
		// Checks each top-level entry and then that entry's subs, one level deep, and returns the
		// first name whose trimmed id equals id. A sub of an earlier entry therefore wins over a
		// later top-level entry. The argument is not trimmed, so " 12" never matches a stored
		// "12".
		String city = null;
		if (id == null) {
			return null;
		}
		if (sAllCityList != null && sAllCityList.size() > 0) {
			for (int i = 0, length = sAllCityList.size(); i < length; i++) {
				if (id.equals(sAllCityList.get(i).id.trim())) {
					city = sAllCityList.get(i).name;
					return city;
				}else if (sAllCityList.get(i).subs != null && sAllCityList.get(i).subs.size() > 0) {
					for (int j = 0, Slength = sAllCityList.get(i).subs.size(); j < Slength; j++) {
						if (id.equals(sAllCityList.get(i).subs.get(j).id.trim())) {
							city = sAllCityList.get(i).subs.get(j).name;
							return city;
						}
					}
				}
			}
		}
		return city;
	}
	
	public static final String GlobalPreference = "DFPreference";
	public static final String GlobalSharedWX = "GlobalSharedWX";
	
	public static String StoragePath = Environment.getExternalStorageDirectory()+"/StyleApp/";
}
