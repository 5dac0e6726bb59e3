/*
 * Item click handler for the nested goods list on a freshly built row. The clicked position
 * indexes the order's items, and that item's goods id is passed to GoodsActivity, which is started
 * from the owning activity.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysavik.model.OrderGoods;

final class GoodsClickListener2 implements AdapterView.OnItemClickListener {

    final OrderCancelHelper adapter;

    GoodsClickListener2(OrderCancelHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        adapter.activity.intent = new Intent(adapter.activity,
        		GoodsActivity.class);
        adapter.activity.intent.putExtra("goods_id", ((OrderGoods) adapter.activity.orderInfo.getItems()
                .get(position)).getGoods_id());
        adapter.activity.startActivity(adapter.activity.intent);
    }

};
