/*
 * Binds a list of City records to citychoiceitem rows, caching each row's name text and more-icon
 * in a CityHolder kept in the row tag. The more-icon is shown only for a city whose subs list is
 * non-null and non-empty.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.model.City;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

public final class CityAdapter extends BaseAdapter {
	private List<City> cities;
	private Context context;

	public CityAdapter(List<City> cities, Context context) {
		this.cities = cities;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	/**
	 * Returns the position index itself, not the City at that index.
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
		CityHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.citychoiceitem,
					null);
			holder = new CityHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.iv_more);
			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}

		// The icon is hidden first on every bind so that a recycled row does not keep the icon of
		// a city that had sub-cities. The subs check below turns it back on when it applies.
		holder.moreIcon.setVisibility(View.GONE);

		if (!StringUtils.isEmpty(cities.get(position).name))
			holder.name.setText(cities.get(position).name);

		if (cities.get(position).subs != null && cities.get(position).subs.size() > 0)
			holder.moreIcon.setVisibility(View.VISIBLE);

		return convertView;
	}

}
