/*
 * Shows the shipment tracking entries in activity.expressInfo.data as a timeline. Each row shows a
 * time and a text, a dot sized by its place in the list, and a connecting line. Row views are
 * recycled through an OrderExpressItemViewHolder stored in the view's tag. Data is read straight
 * from the activity on each call, so the adapter has to be rebuilt or notified when that field
 * changes.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cysavik.base.activity.CysavikApplication;
import com.dailyshisk.activity.R;

final class OrderExpressAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	final OrderExpressActivity activity;

	public OrderExpressAdapter(OrderExpressActivity activity, Context mContext) {
		super();
		this.activity = activity;
		this.context = mContext;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// Missing info or a missing data list gives zero rows, so a list with nothing loaded stays
		// empty.
		if (this.activity.expressInfo != null && this.activity.expressInfo.data != null) {
			return this.activity.expressInfo.data.size();
		}
		return 0;

	}

	@Override
	public Object getItem(int i) {
		// Returns the index itself rather than the entry.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		OrderExpressItemViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_order_express_item, null);
			holder = new OrderExpressItemViewHolder(this, convertView);
			convertView.setTag(holder);

		} else {
			holder = (OrderExpressItemViewHolder) convertView.getTag();
		}
		holder.timeView.setText(this.activity.expressInfo.data.get(i).time);
		holder.contextView.setText(this.activity.expressInfo.data.get(i).context);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dotView.getLayoutParams();
		// First and last dots are 12 dp and the others 8 dp, converted to pixels with integer
		// math: at 480 dpi, 480*12/160 = 36 px and 480*8/160 = 24 px. The cast above needs the
		// dot's parent to be a LinearLayout.
		if (i == 0 || i == getCount() - 1) {
			layoutParams.width = CysavikApplication.screenDensityDpi * 12 / 160;
			layoutParams.height = layoutParams.width;

		} else {
			layoutParams.width = CysavikApplication.screenDensityDpi * 8 / 160;
			layoutParams.height = layoutParams.width;
		}
		// The last entry has no line below it; the else branch restores the line when a recycled
		// last row is reused at another position.
		if (i == getCount() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		holder.dotView.setLayoutParams(layoutParams);
		return convertView;
	}
}
