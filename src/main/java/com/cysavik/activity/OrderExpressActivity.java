/*
 * Shows shipment tracking for one order. The carrier name and tracking number come from the
 * launching intent's "com" and "nu" extras and are shown at once. express_id is posted to the
 * sale_express endpoint, and OrderExpressResponseHandler, given this activity, receives the reply.
 */
package com.cysavik.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.model.OrderExpressInfo;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;

public class OrderExpressActivity extends AppCompatActivity
{
    static final String TAG = OrderExpressActivity.class.getSimpleName();

    /**
     * Start empty; onCreate replaces all three with the intent extras.
     */
    private String expressId = "";
    private String company = "";
    private String expressNo = "";

    ListView expressList;

    private TextView companyTextView;
    private TextView expressNoTextView;

    OrderExpressAdapter adapter;
    OrderExpressInfo expressInfo;

    private ImageButton backButton;
    private Button doneButton;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_express);

        // The three extras are read before any view is filled, because the text views and the
        // request below use them.
        expressId = getIntent().getStringExtra("express_id");
        company   = getIntent().getStringExtra("com");
        expressNo   = getIntent().getStringExtra("nu");

        backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
        backButton.setOnClickListener(new OrderExpressCloseListener(this));

        titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);
        titleTextView.setText("物流详情");
        doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
        doneButton.setVisibility(View.GONE);

        doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
        doneButton.setVisibility(View.GONE);

        companyTextView = (TextView)findViewById(R.id.order_express_company);
        companyTextView.setText(company);

        expressNoTextView = (TextView)findViewById(R.id.order_express_expressno);
        expressNoTextView.setText("运单号：" + expressNo);

        expressList = (ListView)findViewById(R.id.order_express_listview);
        expressList.setFocusable(false);

        // The request is asynchronous, so the list is still empty when onCreate returns.
        RequestParams params = new RequestParams();
        params.put("express_id", expressId);

        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("sale_express"), params, new OrderExpressResponseHandler(this));
    }
}
