/*
 * Builds the order-confirmation screen from ShopCart items passed in the "submitgoods" extra.
 * loadCartItems sums price times quantity into totalPrice, adds up the quantities and joins the
 * item ids into one comma-separated string. The adapter and SubmitOrderClickListener both receive
 * this activity, whose fields hold the order state. Choosing a shipping or billing contact in
 * another activity returns here through onActivityResult, which stores the contact, may change
 * shippingFee and refreshes the list.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Contact;
import com.cysavik.model.ShopCart;
import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

/**
 * 提交订单的Activity
 */
public class SubmitOrderActivity extends AppCompatActivity {
    static final String tag = SubmitOrderActivity.class.getSimpleName();
    private ImageButton backButton;// 返回
    private Button doneButton;// 完成
    private TextView titleView;// 标题
    /**
     * Set from the result of request code 0; it also decides shippingFee.
     */
    public Contact shippingContact;
    /**
     * Set from the result of request code 1.
     */
    public Contact billingContact;
    RequestParams requestParams;
    private TextView headerView;

    SubmitOrderAdapter cartAdapter;
    Intent intent;
    Parcelable[] goods = null;
    ShopCart cartItem = null;
    /**
     * Sum of price times quantity over all items; for example "12.50" x "2" plus "5" x "1" gives
     * 30.0.
     */
    Double totalPrice = 0.0;// 总价
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    int totalCount = 0;// 总数量
    int quantity = 1;
    String remark = "";
    /**
     * Item ids joined by commas, for example "101,205".
     */
    String itemIds = "";

    private ListView orderListView;
    private TextView submitView;

    SubmitOrderClickListener clickListener = new SubmitOrderClickListener(this);

    /**
     * Starts at 10.0; onActivityResult sets it to 10.0 or 20.0 once a shipping contact is picked.
     */
    Double shippingFee = 10.0;// 运费

    /**
     * 填充购物车数据到列表中
     */
    private void loadCartItems() {
        for (int i = 0; i < goods.length; i++) {
            cartItem = (ShopCart) goods[i];
            totalPrice += Double.parseDouble(cartItem.getPrice()) * Double.parseDouble(cartItem.getNum());
            totalCount += Integer.parseInt(cartItem.getNum());
            // The comma goes in only before the second and later ids, so there is no leading
            // comma.
            if (!itemIds.equals("")) {
                itemIds += ",";
            }
            itemIds += cartItem.getItem_id();
        }
        cartAdapter = new SubmitOrderAdapter(this, this);
        orderListView.setAdapter(cartAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            shippingContact = (Contact) data.getExtras().get("value");

            if (shippingContact != null) {
                // The shipping fee is chosen from the city: 10.0 when it starts with one of the
                // listed prefixes, otherwise 20.0.
                if (shippingContact.getCity().startsWith("") || shippingContact.getCity().startsWith("") || shippingContact.getCity().startsWith("")) {
                    shippingFee = 10.0;
                } else {
                    shippingFee = 20.0;
                }
            }
            // The adapter reads the contacts and fee from this activity, so its rows are redrawn
            // to show the new values.
            cartAdapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            billingContact = (Contact) data.getExtras().get("value");
            cartAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);

        // 接收Intent中传递过来的数据
        goods = getIntent().getParcelableArrayExtra("submitgoods");

        backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);// 返回按钮
        titleView = (TextView) findViewById(R.id.navigationBarTitleTextView);// 标题
        titleView.setText(User.getCurrentUser().getUserName() + "");

        doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
        doneButton.setVisibility(View.GONE);// 无完成按钮

        orderListView = (ListView) findViewById(R.id.submit_order_listview);// 订单列表框
        headerView = new TextView(this);
        headerView.setBackgroundResource(com.hq.adsdk.maindafa.R.drawable.layout_insetEdge);
        // Six dp in pixels, using the screen density in dpi; at 480 dpi that is 6 * 480 / 160 = 18
        // px.
        headerView.setHeight(6 * CysavikApplication.screenDensityDpi / 160);
        orderListView.addHeaderView(headerView);

        submitView = (TextView) findViewById(R.id.submit_textview);
        submitView.setText("");

        // Runs after orderListView exists, because it sets the adapter on it.
        loadCartItems();

        backButton.setOnClickListener(clickListener);// 返回按钮
        submitView.setOnClickListener(clickListener);

    }

}
