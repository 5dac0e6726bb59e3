/*
 * List adapter for related goods shown in TrendInfoActivity. getView inflates or recycles a row,
 * caches its views in RelatedGoodsViewHolder, loads the cover through the shared ImageLoader and
 * binds the name. Each row's button carries its position as a tag, which
 * RelatedGoodsClickListener2 reads back to tell the activity which item to add to the cart.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.RelatedGoods;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class RelatedGoodsAdapter2 extends BaseAdapter {

	final TrendInfoActivity activity;

	private Context context;
	private List<RelatedGoods> goods;
	private LayoutInflater inflater;

	/**
	 * 相关商品的Adapter.
	 * 
	 * @param activity
	 *            caller.
	 * @param items
	 *            related goods.
	 */
	public RelatedGoodsAdapter2(TrendInfoActivity activity, Context context,
			List items) {
		this.activity = activity;
		this.context = context;
		// The caller's list is kept by reference, so changing it later requires
		// notifyDataSetChanged.
		this.goods = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so it shifts whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelatedGoodsViewHolder holder = null;

		// A null convertView means no recycled row is available. Only then are a new layout and
		// holder built.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listiem_related_pop, parent,
					false);
			holder = new RelatedGoodsViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RelatedGoodsViewHolder) convertView.getTag();
		}

		RelatedGoods item = goods.get(position);
		ImageLoader.getInstance().displayImage(item.cover, holder.coverView);
		holder.nameView.setText(item.name);
		// The tag must be reset on every bind, because a recycled row may now show a different
		// position.
		holder.actionButton.setTag(position);
		// A new listener is attached on every bind. It reads the position from the button's tag
		// rather than capturing it.
		holder.actionButton.setOnClickListener(new RelatedGoodsClickListener2(
				activity, (byte) 0));

		return convertView;
	}

}
