/*
 * Handles the brand-list HTTP reply: it parses the body as a JSON array of Brand through
 * BrandListTypeToken and stores the brands in GlobalData. Brands whose szpy is "#" are added after
 * all the others; a failed request is ignored.
 */
package com.cysavik.activity;

import com.cysavik.model.Brand;
import com.cysavik.model.GlobalData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表响应处理器
 * 
 */
final class BrandListResponseHandler extends AsyncHttpResponseHandler {
	
	/**
	 * 外层
	 */
	final MainActivity activity;
	
	/**
	 * 构造
	 * 
	 * @param activity
	 *            外层
	 */
	BrandListResponseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable e) {

	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		try {
			Type type = new BrandListTypeToken(this)
					.getType();
			Gson gson = new Gson();
			List<Brand> brands = gson.fromJson(
					new String(responseBody), type);
			List<Brand> others = new ArrayList<Brand>();
			for (Brand brand : brands) {
				// szpy must be non-null here, or the equals call throws.
				if (brand.szpy.equals("#")) {
					others.add(brand);
				}
			}
			// The "#" entries are removed from the main list and added in a second call after it,
			// so they keep their relative order at the end.
			brands.removeAll(others);
			GlobalData.addBrands(brands);
			GlobalData.addBrands(others);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
}
