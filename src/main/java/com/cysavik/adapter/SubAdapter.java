/*
 * Binds each Sub in the list to a row of three text views by position. An inflated row is reused
 * through a SubHolder stored in the view's tag. getItem and getItemId both return the position
 * itself, not the Sub.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysavik.model.Sub;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

/**
 * List of subcategories showing name, English name and pcnt. Each is shown blank when it is
 * empty.
 */
public final class SubAdapter extends BaseAdapter {

	private List<Sub> subs;
	private Context context;

	public SubAdapter(List<Sub> subs, Context context) {
		this.subs = subs;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The subs list must be non-null, since it is read with no check.
		return subs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubHolder holder;
		View view;
		// Inflates and looks up the views only for a new row; a reused row takes them from its
		// tag.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.subcategoryitem, null);
			holder = new SubHolder(this);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.nameEn = (TextView) view.findViewById(R.id.tv_name_en);
			holder.pcnt = (TextView) view.findViewById(R.id.tv_pcnt);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SubHolder) view.getTag();
		}
		// The explicit empty text matters, since a reused row would otherwise keep the previous
		// Sub's value.
		if (!StringUtils.isEmpty(subs.get(position).name)) {
			holder.name.setText(subs.get(position).name);
		} else {
			holder.name.setText("");
		}
		if (!StringUtils.isEmpty(subs.get(position).name_en)) {
			holder.nameEn.setText(subs.get(position).name_en);
		} else {
			holder.nameEn.setText("");
		}
		if (!StringUtils.isEmpty(subs.get(position).pcnt)) {
			holder.pcnt.setText(subs.get(position).pcnt);
		} else {
			holder.pcnt.setText("");
		}
		return view;
	}
}
