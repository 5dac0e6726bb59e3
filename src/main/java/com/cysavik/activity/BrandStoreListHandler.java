/*
 * Handles the store-list HTTP reply for BrandInfoActivity by parsing the body into a list of
 * BrandStore. When FieldConfig holds both device coordinates, it computes each store's distance
 * and moves the stores from storesBackup into stores, nearest first; otherwise it copies them in
 * server order. storesBackup is only a staging list and ends empty after a sorted pass. At the end
 * it shows the empty view when nothing was loaded and refreshes the adapter.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.BrandStore;
import com.cysavik.model.JSONResult;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.GeoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class BrandStoreListHandler extends AsyncHttpResponseHandler {
	final BrandInfoActivity activity;
	
	BrandStoreListHandler(BrandInfoActivity a) {
		activity = a;
	}

	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
	}

	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		// Both lists are cleared first, so a repeated reply replaces the old stores instead of
		// appending to them, and a parse failure leaves the list empty.
		activity.storesBackup.clear();
		activity.stores.clear();
		
		JSONResult<ArrayList<BrandStore>> result = null;
		String resultString = new String(arg2);
		
		try {
			Type type = new BrandStoreTypeToken(this).getType();
			result = new Gson().fromJson(resultString, type);

			if (result != null) {
				if (result != null && result.data != null) {
					activity.storesBackup.addAll(result.data);
				}
				
				// Distances are computed only when both device coordinates are known; otherwise
				// the backup list is copied unsorted.
				if (FieldConfig.scaleY != null && FieldConfig.scaleX != null && activity.storesBackup != null) {
					// need location sort
					for (int i = 0; i < activity.storesBackup.size(); ++i) {
						// compute and store distance
						if (!StringUtils.isEmpty(activity.storesBackup.get(i).latitude) 
								&& !StringUtils.isEmpty(activity.storesBackup.get(i).longitude)) {
							// Longitude is passed before latitude, in the same order as scaleX and
							// scaleY for the device point. Stores with an empty coordinate are
							// skipped and keep whatever dis they already hold.
							activity.storesBackup.get(i).dis = 
									GeoUtils.distanceMeters(Double.valueOf(activity.storesBackup.get(i).longitude), 
											Double.valueOf(activity.storesBackup.get(i).latitude),
											FieldConfig.scaleX,
											FieldConfig.scaleY);
						}
					}
					
					BrandStore min;
					// Selection sort: each pass finds the smallest dis, appends it to stores and
					// removes it from storesBackup, so distances 300, 120, 800 come out as 120,
					// 300, 800. The comparison is strict, so on a tie the earlier element wins.
					while (activity.storesBackup.size() > 0) {
						min = activity.storesBackup.get(0);
						for (int j = 1; j < activity.storesBackup.size(); ++j) {
							if (min.dis > activity.storesBackup.get(j).dis)
								min = activity.storesBackup.get(j);
						}
						activity.stores.add(min);
						activity.storesBackup.remove(min);
					}
				} else {
					activity.stores.addAll(activity.storesBackup);
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		
		if (activity.stores == null || activity.stores.size() == 0) {
			activity.emptyTextView.setVisibility(View.VISIBLE);
		}

		// Runs on every successful reply, even after a parse error, so the list always reflects
		// the cleared or refilled state.
		activity.storeAdapter.notifyDataSetChanged();
	}
}
