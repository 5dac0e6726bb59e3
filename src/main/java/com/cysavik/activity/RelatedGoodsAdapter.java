/*
 * Lists a strategy's related goods, one row per RelatedGoods entry with a cover image, a name and
 * a button. Rows are recycled through a RelatedGoodsPopHolder stored as the view's tag. Each
 * button carries its row position as a tag. RelatedGoodsClickListener reads that tag and then
 * either asks StrategyActivity to add that good to the cart or opens login.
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

public final class RelatedGoodsAdapter extends BaseAdapter {
    final StrategyActivity activity;
    private Context              context;
    private List<RelatedGoods>             goods;
    private LayoutInflater       inflater;

    public RelatedGoodsAdapter(StrategyActivity activity, Context context, List goods) {
        this.activity = activity;
        this.context = context;
        this.goods = goods;
    	this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The list passed to the constructor is read directly and never copied, so it must not be
        // null. Changes made to it show only after notifyDataSetChanged.
        return this.goods.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	RelatedGoodsPopHolder goodsHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listiem_related_pop, parent, false);
            goodsHolder = new RelatedGoodsPopHolder(this, convertView);
            convertView.setTag(goodsHolder);
        } else {
        	goodsHolder = (RelatedGoodsPopHolder)convertView.getTag();
        }
        RelatedGoods relatedGood = this.goods.get(position);
        ImageLoader.getInstance().displayImage(relatedGood.cover, goodsHolder.image);
        goodsHolder.text.setText(relatedGood.name);
        // The position is boxed into the button's tag so the click listener can map the tap back
        // to an index in goods.
        goodsHolder.button.setTag(Integer.valueOf(position));
        // A new listener is made on every bind and replaces the one left from the recycled row;
        // its constructor ignores the byte argument.
        goodsHolder.button.setOnClickListener(new RelatedGoodsClickListener(this.activity, (byte) 0));
        return convertView;
    }
}
