/*
 * Looks up a cart row's views once and sizes them from the owning ShopCartAdapter's fields, which
 * the constructors set before any row is inflated. The choose radio, edit panel and hint panel are
 * hidden on every row. Row height and cover size are given in dp and converted to pixels as dp *
 * densityDpi / 160.
 */
package com.cysavik.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.dailyshisk.activity.R;

public final class ShopCartViewHolder {
    final ShopCartAdapter adapter;
    private RadioButton choseRadio;
    ImageView coverView;
    private LinearLayout editLayout;
    private RelativeLayout hintLayout;
    TextView nameView;
    TextView numView;
    TextView priceView;
    private RelativeLayout cartLayout;
    TextView sizeView;
    TextView statusView;

    public ShopCartViewHolder(final ShopCartAdapter shopCartAdapter, final View view) {
        adapter = shopCartAdapter;
        choseRadio = (RadioButton)view.findViewById(R.id.chose_goods);
        choseRadio.setVisibility(View.GONE);
        coverView = (ImageView)view.findViewById(R.id.shopcart_goods_cover);
        nameView = (TextView)view.findViewById(R.id.shopcart_goods_name);
        sizeView = (TextView)view.findViewById(R.id.shopcart_goods_size);
        priceView = (TextView)view.findViewById(R.id.shopcart_goods_price);
        numView = (TextView)view.findViewById(R.id.shopcart_goods_num);
        statusView = (TextView)view.findViewById(R.id.shopcart_order_status);
        editLayout = (LinearLayout)view.findViewById(R.id.edit_L);
        editLayout.setVisibility(View.GONE);
        hintLayout = (RelativeLayout)view.findViewById(R.id.hint_RL);
        hintLayout.setVisibility(View.GONE);
        cartLayout = (RelativeLayout)view.findViewById(R.id.shopcart_RL);
        // A width of -1 is MATCH_PARENT. The height converts dp to pixels, for example 130 dp at
        // 480 dpi gives 130 * 480 / 160 = 390 px.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, shopCartAdapter.rowHeight * CysavikApplication.screenDensityDpi / 160);
        if (shopCartAdapter.parcelGoods != null || shopCartAdapter.statusMode == 1) {
            // Array mode and mode 1 indent the row by 16 dp on the left, for example 48 px at 480
            // dpi.
            linearLayoutParams.setMargins(CysavikApplication.screenDensityDpi * 16 / 160, 0, 0, 0);
        }
        cartLayout.setLayoutParams(linearLayoutParams);
        int coverSize;
        // Mode 2 uses a 108 dp cover and every other mode uses 100 dp, for example 324 px versus
        // 300 px at 480 dpi.
        if (shopCartAdapter.statusMode == 1) {
            coverSize = 100;
        } else if (shopCartAdapter.statusMode == 2) {
            coverSize = 108;
        } else {
            coverSize = 100;
        }
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = CysavikApplication.screenDensityDpi * coverSize / 160;
        layoutParams.height = coverSize * CysavikApplication.screenDensityDpi / 160;
        coverView.setLayoutParams(layoutParams);
    }
}
