/*
 * Item click handler attached to the nested goods list when a recycled row is rebound. It opens
 * GoodsActivity with the goods id of the order item at the clicked position, the same way
 * GoodsClickListener2 does.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysavik.model.OrderGoods;

final class GoodsReuseClickListener implements AdapterView.OnItemClickListener {

    final OrderCancelHelper adapter;

    GoodsReuseClickListener(OrderCancelHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        adapter.activity.intent = new Intent(adapter.activity,
        		GoodsActivity.class);
        adapter.activity.intent.putExtra("goods_id", ((OrderGoods) adapter.activity.orderInfo.getItems().get(position))
                .getGoods_id());
        adapter.activity.startActivity(adapter.activity.intent);
    }

};
