/*
 * Holds the views of the second list row of the order detail adapter. The row layout carries five
 * sections, and the constructor shows only the second one. It looks up that section's text views,
 * image and action area, which OrderCancelHelper.getView then fills with the recipient label,
 * avatar and payment countdown.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class GiftViewHolder {

    final OrderCancelHelper adapter;

    private RelativeLayout orderInfoItem1Layout;
    private LinearLayout orderInfoItem2Layout;

    TextView titleText;
    TextView detailText;
    TextView nameText;
    ImageView avatarImage;
    private LinearLayout orderInfoItem3Layout;
    private LinearLayout orderInfoItem4Layout;
    private LinearLayout orderInfoItem5Layout;
    private LinearLayout layoutL1;
    LinearLayout actionLayout;

    public GiftViewHolder(OrderCancelHelper adapter, View view) {
        this.adapter = adapter;
        this.orderInfoItem1Layout = (RelativeLayout) view
                .findViewById(R.id.order_info_item1);
        this.orderInfoItem2Layout = (LinearLayout) view
                .findViewById(R.id.order_info_item2);
        this.orderInfoItem3Layout = (LinearLayout) view
                .findViewById(R.id.order_info_item3);
        this.orderInfoItem4Layout = (LinearLayout) view
                .findViewById(R.id.order_info_item4);
        this.orderInfoItem5Layout = (LinearLayout) view
                .findViewById(R.id.order_info_item5);
        // All five sections are found in the shared row layout, and each holder sets their
        // visibility so that a fresh view shows only its own section. OrderCancelHelper builds
        // this holder only for view type 1, so recycled views keep this setting.
        this.orderInfoItem1Layout.setVisibility(View.GONE);
        this.orderInfoItem2Layout.setVisibility(View.VISIBLE);
        this.orderInfoItem3Layout.setVisibility(View.GONE);
        this.orderInfoItem4Layout.setVisibility(View.GONE);
        this.orderInfoItem5Layout.setVisibility(View.GONE);
        this.titleText = (TextView) view
                .findViewById(R.id.order_info_item2_text1);
        this.detailText = (TextView) view
                .findViewById(R.id.order_info_item2_text2);
        this.nameText = (TextView) view
                .findViewById(R.id.order_info_item2_text3);
        this.avatarImage = (ImageView) view
                .findViewById(R.id.order_info_item2_iv1);

        this.layoutL1 = (LinearLayout) view
                .findViewById(R.id.order_info_item2_L1);

        // The adapter shows actionLayout only while the order status is WAIT_PAY and hides it
        // otherwise.
        this.actionLayout = (LinearLayout) view
                .findViewById(R.id.order_info_item2_L2);

    }
}
