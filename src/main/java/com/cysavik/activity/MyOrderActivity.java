/*
 * Loads the order list from the sale_order_list endpoint on creation and again on each update
 * broadcast; OrderListResponseHandler receives each reply. onCreate registers a
 * DFBroadcastReceiver, given this activity as its IntentListener, with LocalBroadcastManager, and
 * onDestroy unregisters it. Two static helpers build popups on demand: one lists cancellation
 * reasons for an order position, and the other is a full-screen hint. Their clickable views report
 * to MyOrderClickListener or CancelOrderClickListener.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.adapter.ShopCartAdapter;
import com.cysavik.model.DFMessage;
import com.cysavik.model.OrderInfo;
import com.cysavik.receiver.DFBroadcastReceiver;
import com.cysavik.receiver.IntentListener;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's orders. It reloads them whenever a local "cn.cysavik.order.UPDATE"
 * broadcast arrives while the activity exists.
 */
public class MyOrderActivity extends AppCompatActivity
    implements IntentListener
{
    static final String TAG = MyOrderActivity.class.getSimpleName();

    private ListView listView;

    OrderListAdapter adapter;

    DFMessage message;
    ShopCartAdapter shopCartAdapter;
    PopupWindow hintPopup;
    PopupWindow cancelPopup;
    RequestParams params;
    Intent intent;
    RelativeLayout hintLayout;
    ImageButton hintCloseButton;
    TextView hintText1;
    TextView hintText2;
    TextView hintText3;
    TextView cancelText1;
    TextView cancelText2;
    TextView cancelText3;
    TextView cancelText4;

    private ImageButton backButton;
    private TextView titleTextView;
    private Button doneButton;

    /**
     * Starts empty and non-null.
     */
    List<OrderInfo> orders = new ArrayList<OrderInfo>();

    /**
     * Created with the instance, so it exists before onCreate and before either popup helper
     * attaches it.
     */
    MyOrderClickListener clickListener = new MyOrderClickListener(this);

    // Builds the popup offering the reasons for cancelling the order at the given position
    static void initCancelPopup(MyOrderActivity activity, int position) {
        // Every call inflates a new view and replaces cancelPopup and the four text fields, so the
        // popup always refers to the latest position. -2 is WRAP_CONTENT.
        View view = activity.getLayoutInflater().inflate(R.layout.activity_order_cancel, null, false);
        activity.cancelPopup = new PopupWindow(view);
        activity.cancelPopup.setWidth(-2);
        activity.cancelPopup.setHeight(-2);
        activity.cancelPopup.setFocusable(true);
        view.setOnTouchListener(new OrderTouchListener(activity));
        activity.cancelText1 = (TextView) view.findViewById(R.id.popup_text1);
        activity.cancelText2 = (TextView) view.findViewById(R.id.popup_text2);
        activity.cancelText3 = (TextView) view.findViewById(R.id.popup_text3);
        activity.cancelText4 = (TextView) view.findViewById(R.id.popup_text4);
        activity.cancelText1.setText("不买了");
        activity.cancelText2.setText("信息填写有误重新下单");
        activity.cancelText3.setText("其他原因");
        activity.cancelText4.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_arrow_drop_right_black_24dp);
        // Each reason view sends its code ("1", "2" or "3") and the order position to a
        // CancelOrderClickListener; the fourth view goes to the shared clickListener.
        activity.cancelText1.setOnClickListener(new CancelOrderClickListener(activity, "1", position));
        activity.cancelText2.setOnClickListener(new CancelOrderClickListener(activity, "2", position));
        activity.cancelText3.setOnClickListener(new CancelOrderClickListener(activity, "3", position));
        activity.cancelText4.setOnClickListener(activity.clickListener);
    }

    /**
     * Sends empty parameters; the reply is handled asynchronously, so orders is not updated when
     * this returns.
     */
    private void loadOrders() {
        params = new RequestParams();
        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("sale_order_list"), params, new OrderListResponseHandler(this));
    }

    /**
     * Full-screen (-1 is MATCH_PARENT), focusable hint popup, rebuilt on every call; the
     * hintInfo_RL section is hidden, and the third text and the close button report to
     * clickListener.
     */
    static void initHintPopup(MyOrderActivity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.hint_info, null, false);
        activity.hintPopup = new PopupWindow(view);
        activity.hintPopup.setWidth(-1);
        activity.hintPopup.setHeight(-1);
        activity.hintPopup.setFocusable(true);
        activity.hintText1 = (TextView) view.findViewById(R.id.hintInfo_text1);
        activity.hintText2 = (TextView) view.findViewById(R.id.hintInfo_text2);
        activity.hintText3 = (TextView) view.findViewById(R.id.hintInfo_text3);
        activity.hintCloseButton = (ImageButton) view.findViewById(R.id.hintInfo_close);
        activity.hintLayout = (RelativeLayout) view.findViewById(R.id.hintInfo_RL);
        activity.hintLayout.setVisibility(View.GONE);
        activity.hintText1.setTextSize(16.0F);
        activity.hintText2.setTextSize(16.0F);
        activity.hintText3.setText("联系客服");
        activity.hintText3.setVisibility(View.VISIBLE);
        activity.hintText3.setOnClickListener(activity.clickListener);
        activity.hintCloseButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public final void onIntent(Intent intent) {
        String action = intent.getAction();

        if (action != null) {
            if (action.equals("cn.cysavik.order.UPDATE")) {
                loadOrders();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        // Registration here is paired with unregistering in onDestroy; otherwise the receiver
        // would keep referring to a destroyed activity.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        orderReceiver = new DFBroadcastReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.cysavik.order.UPDATE");

        broadcastManager.registerReceiver(orderReceiver, filter);

        backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
        backButton.setOnClickListener(clickListener);

        titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);
        titleTextView.setText("我的订单");
        doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
        doneButton.setVisibility(View.GONE);

        listView = (ListView)findViewById(R.id.myorder_listview);

        adapter = new OrderListAdapter(this, this);

        listView.setAdapter(adapter);

        // The first load runs after the adapter is attached to the list.
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        broadcastManager.unregisterReceiver(orderReceiver);
    }

    private LocalBroadcastManager broadcastManager;
    private DFBroadcastReceiver orderReceiver;
}
