/*
 * Shows a read-only list of an order's goods. onCreate reads the parcelable array passed under
 * "ordergoods", sets up the shared navigation bar with a back listener, a fixed title and the done
 * button hidden, and hands the array to a ShopCartAdapter that fills the list view.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.adapter.ShopCartAdapter;
import com.dailyshisk.activity.R;

public class OrderGoodsActivity extends AppCompatActivity {
	private static final String TAG = OrderGoodsActivity.class.getSimpleName();
	ImageButton backButton;
	TextView titleView;
	Button doneButton;
	private ListView listView;
	ShopCartAdapter adapter;
	private Parcelable[] goods = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_goods);
		Intent intent= getIntent();
		// getParcelableArrayExtra yields null when the extra is absent, and that null goes on to
		// the adapter unchanged.
		goods = intent.getParcelableArrayExtra("ordergoods");
		backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
		backButton.setOnClickListener(new OrderGoodsCloseListener(this));
		titleView = (TextView) findViewById(R.id.navigationBarTitleTextView);
		titleView.setText("订单商品");
		doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
		// GONE rather than INVISIBLE, so the done button also gives up its space in the bar.
		doneButton.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.order_goods_listview);
		adapter = new ShopCartAdapter(OrderGoodsActivity.this,goods);
		listView.setAdapter(adapter);
	}

}
