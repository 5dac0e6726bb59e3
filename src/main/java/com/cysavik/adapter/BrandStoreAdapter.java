/*
 * Binds a list of BrandStore records to the rows of a list view, inflating one
 * brand_store_list_item row per store and reusing recycled rows through a BrandStoreHolder kept in
 * the row's tag. Each bind fills in the city and the store name. When the store has a website, the
 * website replaces the city text and the distance is hidden. Otherwise the distance is computed
 * from the position held in FieldConfig, but only when both that position and the store's
 * coordinates are present.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysavik.model.BrandStore;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.GeoUtils;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

public final class BrandStoreAdapter extends BaseAdapter {

	private List<BrandStore> brandStores;

	private Context context;

	public BrandStoreAdapter(List<BrandStore> brandStores, Context context) {
		this.brandStores = brandStores;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return this.brandStores.size();
	}

	/**
	 * Returns the position index itself, not the BrandStore at that index.
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BrandStoreHolder holder = null;

		// A new row is inflated and its three text views are looked up once. A recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.brand_store_list_item, null);
			holder = new BrandStoreHolder(this);
			holder.city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_dis);
			holder.storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
			convertView.setTag(holder);
		} else {
			holder = (BrandStoreHolder) convertView.getTag();
		}

		// Visibility is reset on every bind because a recycled row may still have the distance
		// hidden from an earlier store that had a website.
		holder.distance.setVisibility(View.VISIBLE);

		if (!StringUtils.isEmpty(brandStores.get(position).city))
			holder.city.setText(brandStores.get(position).city);
		else
			holder.city.setText("");

		if (!StringUtils.isEmpty(brandStores.get(position).store_name))
			holder.storeName.setText(brandStores.get(position).store_name);
		else
			holder.storeName.setText("");

		// This runs after the city text is set, so a non-empty website overwrites the city in the
		// same view.
		if (!StringUtils.isEmpty(brandStores.get(position).website)) {
			holder.city.setText(brandStores.get(position).website);// 如果有网址显示网址
			holder.distance.setVisibility(View.GONE);
		}

		// 计算距离 单位,千米
		// FieldConfig.scaleY 纬度, FieldConfig.scaleX 经度

		if (FieldConfig.scaleY != null && FieldConfig.scaleX != null) {

			if (!StringUtils.isEmpty(brandStores.get(position).latitude)
					&& !StringUtils.isEmpty(brandStores.get(position).longitude)) {
				// The store's longitude and latitude go first, then FieldConfig.scaleX and scaleY.
				// Both store strings must parse as doubles, or Double.valueOf throws. The quotient
				// is appended unrounded, so a result of 2500 shows as "2.5km".
				holder.distance.setText(
						(GeoUtils.distanceMeters(
								Double.valueOf(brandStores.get(position).longitude),
								Double.valueOf(brandStores.get(position).latitude),
								(double) FieldConfig.scaleX,
								(double) FieldConfig.scaleY) / 1000.0)
								+ "km");
			} else {
				holder.distance.setText("");
			}
		} else {
			holder.distance.setText("");
		}

		return convertView;
	}

}
