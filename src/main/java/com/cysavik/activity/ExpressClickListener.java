/*
 * Click handler for one tracking row in the order detail list. It maps the list position back to
 * an express entry and opens OrderExpressActivity with that entry's company name, id and number as
 * extras.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

final class ExpressClickListener implements View.OnClickListener {

    final OrderCancelHelper adapter;
    final int position;

    ExpressClickListener(OrderCancelHelper adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.intent = new Intent(adapter.context, OrderExpressActivity.class);
        // Tracking rows start at list position 3, so position 4 reads express index 1.
        adapter.activity.intent.putExtra("com", adapter.activity.orderInfo.express.get(position-3).com_name);
        adapter.activity.intent.putExtra("express_id", adapter.activity.orderInfo.express.get(position-3).express_id);
        adapter.activity.intent.putExtra("nu", adapter.activity.orderInfo.express.get(position-3).express_num);
        adapter.activity.startActivity(adapter.activity.intent);

    }
};
