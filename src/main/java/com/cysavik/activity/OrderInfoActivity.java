/*
 * Shows one order's detail and offers paying or cancelling it. onCreate reads "order_id" and
 * "simple" from the intent, builds the navigation bar, the pay row and a cancel popup, then calls
 * loadDetail. loadDetail posts both values to the "sale_order_detail" endpoint, and
 * OrderDetailResponseHandler receives the reply with this activity, whose package-visible fields
 * (orderInfo, orderSn, views, popup) it can reach. Each reason row in the popup sends its own code
 * through CancelOrderClickListener3, and the handler field is a PayResultHandler bound to this
 * activity.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavik.model.OrderInfo;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

public class OrderInfoActivity extends Activity{
	static final String TAG = OrderInfoActivity.class.getSimpleName();
	TextView titleView;
	Button doneButton;
	Intent intent;
	ImageButton backButton;
	ListView listView;
	TextView alipayTextView;
	LinearLayout alipayLayout;
	OrderCancelHelper cancelHelper;
	RequestParams params;
	private TextView reasonText1,reasonText2,reasonText3,cancelText;
	PopupWindow popupWindow;
	String orderId = "";
	private int simple = 0;
	String orderSn = "";
	OrderInfo orderInfo = null;
	Handler handler = new PayResultHandler(this);
	/**
	 * Builds a fresh params object on each call, so a reload never carries keys left over from an
	 * earlier request; simple goes as its decimal text, e.g. 0 becomes "0".
	 */
	final void loadDetail() {
		params = new RequestParams();
		params.put("order_id",orderId);
		params.put("simple",String.valueOf(simple));
		HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("sale_order_detail"), params, new OrderDetailResponseHandler(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		// simple falls back to 0 when the intent has no such extra.
		simple = getIntent().getIntExtra("simple",0);
		// getExtras() is null for an intent with no extras, so this screen has to be started with
		// at least "order_id" in its intent.
		orderId = getIntent().getExtras().getString("order_id");
		// However the screen closes, a caller waiting on it (the cart) reloads.
		setResult(RESULT_OK);
		backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
		backButton.setOnClickListener(new OrderInfoCloseListener(this));
		titleView = (TextView) findViewById(R.id.navigationBarTitleTextView);
		doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
		doneButton.setText("");
		doneButton.setTextSize(16);
		listView = (ListView)findViewById(R.id.orderinfo_listview);
		alipayTextView = (TextView)findViewById(R.id.alipay_textview);
		alipayLayout = (LinearLayout)findViewById(R.id.alipay_L);
		alipayTextView.setOnClickListener(new OrderPayClickListener(this));
		// Inflated with no parent, so the layout's own size attributes are not applied; that is
		// why the popup gets explicit WRAP_CONTENT width and height below.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.activity_order_cancel,
				null, false);
		popupWindow = new PopupWindow(layout);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A focusable popup takes key focus while it shows, so key events such as back go to it
		// first.
		popupWindow.setFocusable(true);
		layout.setOnTouchListener(new PopupTouchDismissListener(this));
		reasonText1 = (TextView)layout.findViewById(R.id.popup_text1);
		reasonText2 = (TextView)layout.findViewById(R.id.popup_text2);
		reasonText3 = (TextView)layout.findViewById(R.id.popup_text3);
		cancelText = (TextView)layout.findViewById(R.id.popup_text4);
		reasonText1.setText("不买了");
		reasonText2.setText("信息填写有误重新下单");
		reasonText3.setText("其他原因");
		cancelText.setText("取消");
		// The codes "1" to "3" follow the order of the reason rows; the fourth row sends nothing
		// and only goes to PopupCancelClickListener.
		reasonText1.setOnClickListener(new CancelOrderClickListener3(this, "1"));
		reasonText2.setOnClickListener(new CancelOrderClickListener3(this, "2"));
		reasonText3.setOnClickListener(new CancelOrderClickListener3(this, "3"));
		cancelText.setOnClickListener(new PopupCancelClickListener(this));
		// Runs last, after every view exists, so the response handler can fill them whenever the
		// reply arrives.
		loadDetail();
	}
}
