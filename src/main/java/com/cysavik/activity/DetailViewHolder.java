/*
 * Caches the views of a detail row: two linear and two relative sub-containers, a title, a
 * subtitle, an image, body text and the divider. The constructor makes the detail container the
 * only visible one of the five sections, so the same item layout can serve as a detail row.
 * Nothing here fills the views; they are only located and stored in fields.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DetailViewHolder {
    /**
     * The view must contain all the looked-up ids. The five section containers are used at once,
     * so a missing one throws NullPointerException. A missing sub-view only stays null until
     * something first uses it.
     */
    DetailViewHolder(GoodsDetailAdapter goodsdetailadapter, View view) {
        adapter = goodsdetailadapter;
        detailLinear1 = (LinearLayout) view.findViewById(com.dailyshisk.activity.R.id.Detail_L);
        detailLinear2 = (LinearLayout) view.findViewById(com.dailyshisk.activity.R.id.Detail_L1);
        detailRelative1 = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.Detail_RL1);
        detailRelative2 = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.Detail_RL2);
        detailTitle = (TextView) view.findViewById(com.dailyshisk.activity.R.id.DetailRL_tv1);
        detailSubtitle = (TextView) view.findViewById(com.dailyshisk.activity.R.id.DetailRL_tv2);
        detailImage = (ImageView) view.findViewById(com.dailyshisk.activity.R.id.DetailRL_iv);
        detailText = (TextView) view.findViewById(com.dailyshisk.activity.R.id.DetailRL_tv);
        divider = (TextView) view.findViewById(com.dailyshisk.activity.R.id.RL_divide);
        nameLayout = (LinearLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsNameRL);
        sizeLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsSizeRL);
        detailLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsDetailRL);
        brandLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBrandRL);
        buyLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBuyRL);
        // Every container is set, not just the detail one. Otherwise a section that the layout
        // shows by default would remain on screen next to the details.
        nameLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        brandLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
    }

    final GoodsDetailAdapter adapter;
    LinearLayout             detailLinear1;
    LinearLayout             detailLinear2;
    RelativeLayout           detailRelative1;
    RelativeLayout           detailRelative2;
    LinearLayout             nameLayout;
    RelativeLayout           sizeLayout;
    RelativeLayout           detailLayout;
    RelativeLayout           brandLayout;
    RelativeLayout           buyLayout;
    TextView                 detailTitle;
    TextView                 detailSubtitle;
    TextView                 detailText;
    TextView                 divider;
    ImageView                detailImage;
}
