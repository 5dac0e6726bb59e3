/*
 * List adapter for the shopping cart. It reads rows from the activity's cartItems and keeps each
 * row's checked state in the activity's checkedMap, keyed by position. Construction replaces that
 * map, so every new adapter starts with all rows unchecked. getView binds either a display layout
 * or an edit layout depending on the activity's mode. It attaches fresh listeners that carry the
 * row's position and holder, so taps and quantity changes reach the right item.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.views.AmountView;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.HashMap;

final class ShopCartAdapter extends BaseAdapter {
	final ShopCartActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public ShopCartAdapter(ShopCartActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// A fresh map discards any earlier selection; initSelection fills it only when items are
		// already present.
		activity.checkedMap = new HashMap<Integer, Boolean>();
		if (activity.cartItems != null) {
			initSelection();
		}
	}

	// every position gets an entry, unchecked by default
	final void initSelection() {
		// Requires cartItems to be non-null. Existing entries are written back unchanged and
		// missing ones set to false, so afterwards every index from 0 to size-1 has a non-null
		// value.
		for (int i = 0; i < activity.cartItems.size(); i++) {
			if (isChecked(i) == null) {
				setChecked(i, false);
			} else {
				setChecked(i, isChecked(i));
			}
		}
	}

	/**
	 * Returns null for a position never set; callers that unbox it rely on initSelection having
	 * run.
	 */
	public final Boolean isChecked(int position) {
		return activity.checkedMap.get(position);
	}

	public final void setChecked(int position, boolean isChecked) {
		activity.checkedMap.put(position, isChecked);
	}

	@Override
	public final int getCount() {
		if (activity.cartItems == null) {
			return 0;
		}
		return activity.cartItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.cartItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id equals the position, which ShopCartItemClickListener relies on to index
		// cartItems.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		ShopCartHolder holder;
		// Rows are recycled: a view is inflated only when none is offered, and its holder is
		// stored as the tag so later binds skip the lookups.
		if (view == null) {
			holder = new ShopCartHolder(this, (byte) 0);
			view = this.inflater.inflate(R.layout.activity_shopcart_item, null, true);
			holder.radioButton = ((RadioButton) view.findViewById(R.id.chose_goods));
			holder.cover = ((ImageView) view.findViewById(R.id.shopcart_goods_cover));
			holder.nameText = ((TextView) view.findViewById(R.id.shopcart_goods_name));
			holder.sizeText = ((TextView) view.findViewById(R.id.shopcart_goods_size));

			holder.priceText = ((TextView) view.findViewById(R.id.shopcart_goods_price));
			holder.numText = ((TextView) view.findViewById(R.id.shopcart_goods_num));
			holder.hintText = ((TextView) view.findViewById(R.id.shopcart_hint));
			holder.hintLayout = ((RelativeLayout) view.findViewById(R.id.hint_RL));
			holder.normalLayout = ((LinearLayout) view.findViewById(R.id.normal_L));
			holder.editLayout = ((LinearLayout) view.findViewById(R.id.edit_L));

			holder.amountView = ((AmountView) view.findViewById(R.id.shopcart_amountView));
			holder.editNumText = ((TextView) view.findViewById(R.id.edit_num_tv));
			holder.editSizeText = ((TextView) view.findViewById(R.id.edit_size_tv));
			holder.editSizeLayout = ((RelativeLayout) view.findViewById(R.id.edit_size_RL));

			view.setTag(holder);

		} else {
			holder = (ShopCartHolder) view.getTag();
		}
		final String TAG = ShopCartActivity.TAG;
		// reload the cover only when the thumb url changed
		if (holder.cover.getTag() == null) {
			holder.cover.setTag(activity.cartItems.get(position).getThumb());
			if (!StringUtils.isEmpty(activity.cartItems.get(position).getThumb())) {
				ImageLoader
						.getInstance()
						.displayImage(
								activity.cartItems.get(position).getThumb(),
								holder.cover);
			}

		} else {
			if (!holder.cover.getTag().equals(activity.cartItems.get(position).getThumb())) {
				holder.cover.setTag(activity.cartItems.get(position).getThumb());
				if (!StringUtils.isEmpty(activity.cartItems.get(position).getThumb())) {
					ImageLoader
							.getInstance()
							.displayImage(
									activity.cartItems.get(position).getThumb(),
									holder.cover);
				}
			}
		}
		
		// The listener is replaced on each bind so it toggles the row now shown.
		holder.radioButton.setChecked(isChecked(position));
		holder.radioButton.setOnClickListener(new CheckChangeListener(this, position,holder));

		// The stock hint appears only for non-preorder items whose stock (amount) is at or below
		// the cart quantity (num). Amount 0 gives the sold-out text, amount 3 with num 3 says no
		// more can be added, and amount 2 with num 3 says stock is short.
		if (!activity.cartItems.get(position).getSale_mode()
				.equals("PREORDER")
				&& Integer.parseInt(activity.cartItems.get(position)
						.getAmount()) <= Integer.parseInt(activity.cartItems
						.get(position).getNum())) {
			holder.hintLayout.setVisibility(View.VISIBLE);

			if (Integer.parseInt(activity.cartItems.get(position).getAmount()) <= 0) {
				holder.hintText.setText("很遗憾，该尺码已售完");
			} else if (Integer.parseInt(activity.cartItems.get(position)
					.getAmount()) == Integer.parseInt(activity.cartItems
					.get(position).getNum())) {
				holder.hintText.setText("库存紧张，不能添加了哦");
			} else if (Integer.parseInt(activity.cartItems.get(position)
					.getAmount()) < Integer.parseInt(activity.cartItems
					.get(position).getNum())) {
				holder.hintText.setText("库存不够，少买点吧");
			}

		} else {
			holder.hintLayout.setVisibility(View.GONE);
		}
		if(activity.mode.equals("normal")){
			holder.normalLayout.setVisibility(View.VISIBLE);
			holder.editLayout.setVisibility(View.GONE);
			holder.nameText.setText(activity.cartItems.get(position).getName());
			holder.sizeText
					.setText("尺寸："
							+ activity.cartItems.get(position).getSize());
			holder.priceText.setText("￥"
					+ activity.cartItems.get(position).getPrice());
			holder.numText.setText("x"
					+ activity.cartItems.get(position).getNum());		
		}else{
			holder.normalLayout.setVisibility(View.GONE);
			holder.editLayout.setVisibility(View.VISIBLE);
			holder.editNumText.setText("数量：");
			holder.editSizeText.setText("尺寸：   "
					+ activity.cartItems.get(position).getSize());
			// In edit mode the amount view shows the current quantity and gets listeners bound to
			// this position for its limit and quantity changes; taps on the size row go to
			// ShopCartSizeClickListener.
			holder.amountView.setText(activity.cartItems.get(position).getNum());
			holder.amountView.setsListener(new StorageChangeListener(this, position,holder));

			holder.amountView.setListener(new ShopCartAmountListener(this,position, holder));
			
			holder.editSizeLayout.setOnClickListener(new ShopCartSizeClickListener(this,position));
		}
		
		return view;
	}

}
