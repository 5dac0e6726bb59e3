/*
 * Lists RelatedGoods as goods_listitem rows, each with a name, a brand-and-store line and an image
 * view shown only when the goods has a goods_url. Views are cached per row in a
 * RelatedGoodsViewHolder kept as the row tag. Each bind first hides the image view and clears
 * empty text fields, so a recycled row shows nothing from its earlier goods.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.model.RelatedGoods;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

import java.util.List;

/**
 * 相关单品列表适配器
 */
public final class RelatedGoodsAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount and getView call it directly.
     */
    private List<RelatedGoods> goods;
    private Context context;

    public RelatedGoodsAdapter(List<RelatedGoods> list,
                               Context context) {
        this.goods = list;
        this.context = context;
    }

    public final int getCount() {

        return goods.size();
    }

    public final Object getItem(int position) {

        // Returns the boxed position, not the RelatedGoods.
        return position;
    }

    public final long getItemId(int position) {

        return position;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        RelatedGoodsViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.goods_listitem, null);

            viewHolder = new RelatedGoodsViewHolder(this);
            ((RelatedGoodsViewHolder) viewHolder).brandStoreView = (TextView) convertView
                    .findViewById(R.id.tv_brand_store);
            ((RelatedGoodsViewHolder) viewHolder).goodsView = (TextView) convertView
                    .findViewById(R.id.tv_goods);

            ((RelatedGoodsViewHolder) viewHolder).goodImageView = (ImageView) convertView
                    .findViewById(R.id.iv_good);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RelatedGoodsViewHolder) convertView.getTag();
        }

        ((RelatedGoodsViewHolder) viewHolder).goodImageView
                .setVisibility(View.GONE);

        // An empty name clears the text, so a recycled row does not keep its earlier text.
        if (!StringUtils.isEmpty(goods.get(position).name)) {

            ((RelatedGoodsViewHolder) viewHolder).goodsView
                    .setText(goods.get(position).name);
        } else {
            ((RelatedGoodsViewHolder) viewHolder).goodsView.setText("");
        }

        // The store is appended only after a brand: brand "A" with store "B" gives "品牌：A,B", while
        // a store with no brand leaves the line empty.
        if (!StringUtils.isEmpty(goods.get(position).brand)) {
            ((RelatedGoodsViewHolder) viewHolder).brandStoreView
                    .setText("品牌："+goods.get(position).brand);

            if (!StringUtils.isEmpty(goods.get(position).store)) {
                ((RelatedGoodsViewHolder) viewHolder).brandStoreView
                        .append("," + goods.get(position).store);
            }
        } else {
            ((RelatedGoodsViewHolder) viewHolder).brandStoreView.setText("");
        }

        // Only the visibility changes here; this adapter loads no image into goodImageView.
        if (!StringUtils
                .isEmpty(goods.get(position).goods_url)) {

            ((RelatedGoodsViewHolder) viewHolder).goodImageView
                    .setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
