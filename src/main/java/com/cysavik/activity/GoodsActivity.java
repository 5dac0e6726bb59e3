/*
 * Product detail screen for the "goods_id" extra. onCreate posts "sale_goods" to
 * GoodsDetailResponseHandler and builds the share popup and the arrival-notice popup. It also
 * registers a local receiver that shows or hides the cart badge on "cn.cysavik.shopcart.UPDATE". A
 * single GoodsClickListener serves the nav bar, bottom bar and popup buttons. The activity also
 * acts as the Weibo authorization listener and the QQ share listener: onActivityResult passes
 * results back to those SDKs, and a successful share is reported through AppHelper. The receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.DFMessage;
import com.cysavik.model.GoodsInfo;
import com.cysavik.model.User;
import com.cysavik.receiver.DFBroadcastReceiver;
import com.cysavik.receiver.IntentListener;
import com.cysavik.util.TokenStore;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;
import cn.zalnera.HttpClientHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsActivity extends AppCompatActivity implements IntentListener, WeiboAuthListener, IUiListener {
    static final String TAG = GoodsActivity.class.getSimpleName();

    Intent intent;
    public String goodsId = "";
    RequestParams params;
    DFMessage dfMessage;

    ListView goodsList;
    /**
     * Nav bar
     */
    ImageButton backButton;
    ImageButton shopcartButton;
    ImageButton shareButton;
    ImageView shopcartBadge;

    /**
     * Bottom Nav bar
     */
    LinearLayout headLayout;
    TextView customerView;
    TextView favView;
    RelativeLayout customerLayout;
    RelativeLayout favLayout;
    ImageView favIcon;
    TextView addCartView;
    TextView addCartView2;
    RelativeLayout addCartLayout;

    TableLayout sizeTable;
    /**
     * Holds every notice-mode size cell created by addSizeRows, in label order.
     */
    ArrayList<TextView> sizeViews = new ArrayList<>();
    int unusedIndex;
    PopupWindow sizePopup;
    PopupWindow noticePopup;
    private ImageButton closeButton;
    private TextView noticeView;
    private TextView needSizeView;
    TextView attentionView;

    private DFBroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;

    /**
     * Fills table rows with size cells, four per row; in "notice" mode the cells become
     * selectable and the rows are added to the arrival notice size table.
     */
    static void addSizeRows(GoodsActivity activity, String[] labels, int rowCount, String mode) {
        // Cell side in px from the screen dpi; for example 480 dpi gives 480*187/160=561 and
        // 480*33/160=99, so (561-99)/4=115.
        int cellSize = (CysavikApplication.screenDensityDpi * 187 / 160 - CysavikApplication.screenDensityDpi * 33 / 160) / 4;
        for (int row = 0; row < rowCount; row++) {
            TableRow tableRow = new TableRow(activity);
            // Bottom padding of 10dp in px; for example 480 dpi gives 30.
            tableRow.setPadding(0, 0, 0, CysavikApplication.screenDensityDpi * 10 / 160);
            // Row r covers label indexes 4r to 4r+3, and indexes past the end are skipped; for
            // example 6 labels in 2 rows leave the second row with only indexes 4 and 5.
            for (int index = row * 4; index < row * 4 + 4; index++) {
                if (index < labels.length) {
                    TextView cell = new TextView(activity);
                    // The tag keeps the label index, so a click can be mapped back to labels.
                    cell.setTag(Integer.valueOf(index));
                    cell.setText(labels[index]);
                    cell.setTextSize(16.0F);
                    cell.setBackgroundResource(R.drawable.shopcart_rectangle4);
                    cell.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
                    cell.setWidth(cellSize);
                    // dpi/160 is an integer division done first; for example 480 dpi gives 3*9=27,
                    // so the height is 115-27=88, while 240 dpi gives 1*9=9.
                    cell.setHeight(cellSize - CysavikApplication.screenDensityDpi / 160 * 9);
                    cell.setGravity(Gravity.CENTER);
                    // every cell but the last one in a row gets a right margin
                    if (index != row * 4 + 3) {
                        TableRow.LayoutParams cellParams = new TableRow.LayoutParams();
                        cellParams.setMargins(0, 0, CysavikApplication.screenDensityDpi * 10 / 160, 0);
                        cell.setLayoutParams(cellParams);
                    }
                    // Only in notice mode are cells tracked, made clickable, and the rows added to
                    // sizeTable.
                    if (mode.equals("notice")) {
                        activity.sizeViews.add(cell);
                        cell.setOnClickListener(new SizeSelectListener(activity));
                    }
                    tableRow.addView(cell);
                }
            }
            if (mode.equals("notice")) {
                activity.sizeTable.addView(tableRow);
            }
        }
    }

    @Override
    public final void onIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if ("cn.cysavik.shopcart.UPDATE".equals(action)) {
                // The badge shows only while the current user's cart item count is above zero.
                if (User.getCurrentUser().getCart_items() > 0) {
                    shopcartBadge.setVisibility(View.VISIBLE);
                } else {
                    shopcartBadge.setVisibility(View.GONE);
                }
            }
        }
    }

    String selectedSize = "";
    String[] sizes;
    public GoodsDetailAdapter sizeAdapter;
    public List<Map<String, Object>> sizeItems = new ArrayList<>();
    GoodsInfo goodsInfo;

    /**
     * One listener instance handles every button wired in onCreate.
     */
    GoodsClickListener clickListener = new GoodsClickListener(this, (byte) 0);
    /**
     * onComplete(Bundle) sends message 2 here after a valid Weibo token is saved.
     */
    Handler handler = new ShareMessageHandler(this);
    Bundle shareBundle;

    public Tencent tencent;

    public SsoHandler ssoHandler;
    public Oauth2AccessToken accessToken;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);

        // Replaces the "" default, and becomes null if the extra is missing.
        this.goodsId = getIntent().getStringExtra("goods_id");

        // Registered here and unregistered in onDestroy, so the badge updates only while this
        // activity exists.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new DFBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.cysavik.shopcart.UPDATE");
        broadcastManager.registerReceiver(receiver, intentFilter);

        goodsList = (ListView) findViewById(R.id.goods_listView);

        backButton = (ImageButton) findViewById(R.id.backIB);
        shopcartButton = (ImageButton) findViewById(R.id.shopcartIB);
        shopcartBadge = (ImageView) findViewById(R.id.shopcart_message);

        shareButton = (ImageButton) findViewById(R.id.shareIB);
        headLayout = (LinearLayout) findViewById(R.id.GoodsHead_L);
        customerView = (TextView) findViewById(R.id.customer_tv);
        favView = (TextView) findViewById(R.id.fav_tv);
        favIcon = (ImageView) findViewById(R.id.fav_iv);
        addCartView = (TextView) findViewById(R.id.addShopcart_tv);
        addCartView2 = (TextView) findViewById(R.id.addShopcart_tv2);

        customerView.setText("客服");
        customerLayout = (RelativeLayout) findViewById(R.id.goodsCustomer_RL);
        favLayout = (RelativeLayout) findViewById(R.id.goodsFav_RL);
        addCartLayout = (RelativeLayout) findViewById(R.id.addShopcart_RL);

        // 分享Popup
        sizePopup = AppHelper.createSharePopup(this, clickListener);

        new StringBuilder("onCreate: ").append(CysavikApplication.screenDensityDpi);

        // Inflated without a parent because it becomes the content of a popup, not part of this
        // layout.
        View view = getLayoutInflater().inflate(R.layout.arrival_notice, null, false);

        noticePopup = new PopupWindow(view);
        noticePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        noticePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen and focusable, so touches and the back key go to the popup while it is
        // shown.
        noticePopup.setFocusable(true);

        attentionView = (TextView) view.findViewById(R.id.attention_tv);
        needSizeView = (TextView) view.findViewById(R.id.need_size_tv1);
        noticeView = (TextView) view.findViewById(R.id.notice_tv);
        closeButton = (ImageButton) view.findViewById(R.id.closeImageButton);
        sizeTable = (TableLayout) view.findViewById(R.id.SizeTL);
        attentionView.setText("没有你要的尺码？你可以标记到货通知，补货后，你将会收到消息通知");
        needSizeView.setText("选择你需要的尺码");
        noticeView.setText("到货通知我");
        params = new RequestParams();
        params.put("goods_id", goodsId);
        // The activity is passed as the request context, which ties the request to it in the async
        // client.
        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("sale_goods"), params, new GoodsDetailResponseHandler(this));

        goodsList.setOnScrollListener(new ScrollTintListener(this));

        backButton.setOnClickListener(clickListener);
        shopcartButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        customerLayout.setOnClickListener(clickListener);
        favLayout.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        noticeView.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Weibo handler is set only once an authorization has started, so the result is
        // forwarded only in that case.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        // Results with request code 10100 are also passed to Tencent.handleResultData.
        if (requestCode == 10100) {
            Tencent.handleResultData(data, this);
        }
    }

    @Override
    public void onComplete(Bundle values) {
        // Weibo authorization result: a valid session is saved through TokenStore and the handler
        // is signalled.
        accessToken = Oauth2AccessToken.parseAccessToken(values);

        if (accessToken.isSessionValid()) {
            TokenStore.saveAccessToken(this, accessToken);
            handler.sendEmptyMessage(2);
        } else {
            values.getString("code", "");
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object o) {
        new StringBuilder("onComplete: ").append(o);
        if (o == null) {
            ToastUtils.show(this, "分享失败！");
        } else {
            try {
                JSONObject response = new JSONObject(o.toString());
                // A reply without "ret" shows no toast at all, and a reply that is not JSON only
                // prints the stack trace.
                if (response.has("ret")) {
                    String ret = response.getString("ret");
                    if (ret.equals("0")) {
                        ToastUtils.show(this, "分享成功！");
                        AppHelper.reportShare("qq", "goods", goodsId, this);
                    } else {
                        ToastUtils.show(this, "分享失败！");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        broadcastManager.unregisterReceiver(receiver);
    }

}
