/*
 * Lists cart or order goods in rows built by ShopCartViewHolder. The constructor used fixes the
 * source: either a Parcelable array of ShopCart entries, or a list of OrderGoods together with a
 * row height, a display mode and an order status. getCount, getItem and getView use the array
 * whenever it is non-null. Each bind loads the thumbnail through the shared ImageLoader and
 * compares the cover view's tag with the URL to skip reloading an image the recycled view already
 * shows.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.OrderGoods;
import com.cysavik.model.ShopCart;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.List;

import cn.zalnera.AppHelper;

public final class ShopCartAdapter extends BaseAdapter {
    /**
     * Array mode keeps a row height of 130 dp, mode 1 and an empty status. Every element must be a
     * ShopCart, since getView casts it.
     */
    public ShopCartAdapter(final Context context, final Parcelable[] parcelables) {
        parcelGoods = null;
        currentCart = null;
        goods = null;
        currentGoods = null;
        rowHeight = 130;
        statusMode = 1;
        orderStatus = "";
        parcelGoods = null;
        this.context = context;
        inflater = LayoutInflater.from(context);
        parcelGoods = parcelables;
    }

    /**
     * The height is in dp, converted to pixels by ShopCartViewHolder. Mode 1 shows each item's
     * size and mode 2 shows the order status, so status must be non-null in mode 2 because equals
     * is called on it.
     */
    public ShopCartAdapter(final Context context, final List<OrderGoods> goodsList, final int height, final int mode, final String status) {
        parcelGoods = null;
        currentCart = null;
        goods = null;
        currentGoods = null;
        rowHeight = 130;
        statusMode = 1;
        orderStatus = "";
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        goods = goodsList;
        rowHeight = height;
        statusMode = mode;
        orderStatus = status;
    }

    private Context context;
    private ShopCart currentCart;
    private OrderGoods currentGoods;
    private List<OrderGoods> goods;
    private LayoutInflater inflater;
    /**
     * These three fields are package-private because the ShopCartViewHolder constructor reads them
     * to size its row.
     */
    Parcelable[] parcelGoods;
    int rowHeight;
    private String orderStatus;
    int statusMode;

    /**
     * Returns 0 when neither source is set, so an adapter with no goods draws no rows.
     */
    public final int getCount() {
        if (parcelGoods != null) {
            return parcelGoods.length;
        }
        if (goods != null) {
            return goods.size();
        }
        return 0;
    }

    /**
     * The array wins when it is set; otherwise positions index the goods list.
     */
    public final Object getItem(final int position) {
        if (parcelGoods != null) {
            return parcelGoods[position];
        }
        return goods.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        ShopCartViewHolder shopCartViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_shopcart_item, null);
            shopCartViewHolder = new ShopCartViewHolder(this, view);
            view.setTag(shopCartViewHolder);
        } else {
            shopCartViewHolder = (ShopCartViewHolder) view.getTag();
        }
        if (parcelGoods != null) {
            currentCart = (ShopCart)parcelGoods[position];
            // The tag holds the last thumb URL seen. When it matches, the load is skipped and the
            // image already shown stays. The tag is set before the empty check, so an empty thumb
            // is recorded too, and the next bind with an empty thumb skips clearing.
            if (shopCartViewHolder.coverView.getTag() == null || (shopCartViewHolder.coverView.getTag() != null && !shopCartViewHolder.coverView.getTag().equals(currentCart.getThumb()))) {
                shopCartViewHolder.coverView.setTag(currentCart.getThumb());
                if (!StringUtils.isEmpty(currentCart.getThumb())) {
                    ImageLoader.getInstance().displayImage(currentCart.getThumb(), shopCartViewHolder.coverView);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(shopCartViewHolder.coverView);
                    shopCartViewHolder.coverView.setImageDrawable(null);
                }
            }
            shopCartViewHolder.nameView.setText(currentCart.getName());
            shopCartViewHolder.sizeView.setText("尺寸:  " + currentCart.getSize());
            shopCartViewHolder.priceView.setText("￥" + currentCart.getPrice());
            shopCartViewHolder.numView.setText("X" + currentCart.getNum());
        } else {
            currentGoods = goods.get(position);
            // Here the tag is set after a load starts; an empty thumb clears the image and the
            // tag.
            if (!StringUtils.isEmpty(currentGoods.getThumb()) && (shopCartViewHolder.coverView.getTag() == null || !shopCartViewHolder.coverView.getTag().equals(currentGoods.getThumb()))) {
                ImageLoader.getInstance().displayImage(currentGoods.getThumb(), shopCartViewHolder.coverView);
                shopCartViewHolder.coverView.setTag(currentGoods.getThumb());
            } else if (StringUtils.isEmpty(currentGoods.getThumb())) {
                ImageLoader.getInstance().cancelDisplayTask(shopCartViewHolder.coverView);
                shopCartViewHolder.coverView.setImageDrawable(null);
                // Storing the empty thumb as the tag means a later bind with a real URL never
                // matches it, so that load always starts.
                shopCartViewHolder.coverView.setTag(currentGoods.getThumb());
            }
            shopCartViewHolder.nameView.setText(currentGoods.getName());
            shopCartViewHolder.priceView.setText("￥" + currentGoods.getPrice());
            shopCartViewHolder.numView.setText("X" + currentGoods.getNum());
            // Mode 1 shows the size and hides the status, and mode 2 does the reverse. Any other
            // mode leaves both views as they were inflated or recycled.
            if (statusMode == 1) {
                shopCartViewHolder.sizeView.setVisibility(View.VISIBLE);
                shopCartViewHolder.statusView.setVisibility(View.GONE);
                shopCartViewHolder.sizeView.setText("尺寸:  " + currentGoods.getSize());
            } else if (statusMode == 2) {
                shopCartViewHolder.sizeView.setVisibility(View.GONE);
                shopCartViewHolder.statusView.setVisibility(View.VISIBLE);
                shopCartViewHolder.statusView.setText(AppHelper.getOrderStatusText(orderStatus));
                // WAIT_PAY and the two sent states, PART_SENDED and SENDED, each get their own
                // colour; every other status uses color_ccc.
                if (orderStatus.equals("WAIT_PAY")) {
                    shopCartViewHolder.statusView.setTextColor(ContextCompat.getColor(context, com.hq.adsdk.maindafa.R.color.abc_menu_space_shortcut_label));
                } else if (orderStatus.equals("PART_SENDED") || orderStatus.equals("SENDED")) {
                    shopCartViewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.green));
                } else {
                    shopCartViewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_ccc));
                }
            }
        }
        return view;
    }
}
