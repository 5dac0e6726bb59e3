/*
 * Shows the shopping cart screen: onCreate binds the list, the select-all control, the total and
 * settle labels and an "add to cart" popup, then requests the cart contents from the server. The
 * cart response is handed to ShopCartLoadHandler, and taps on the buttons and popup close button
 * all go to one shared ShopCartClickListener, each given this activity. Checkout continues through
 * onActivityResult: request code 0 returns an order id that opens the order detail screen as
 * request 1, and a successful return from that reloads the cart.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.model.GoodsInfo;
import com.cysavik.model.ShopCart;
import com.cysavik.views.AmountView;
import com.dailyshisk.activity.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopCartActivity extends AppCompatActivity {
    static final String TAG = ShopCartActivity.class.getSimpleName();

    Button editButton;
    ListView listView;
    RadioButton selectAllRadio;
    TextView totalLabel;
    TextView totalMoneyText;
    TextView settleText;
    HashMap<Integer, Boolean> checkedMap;
    private ImageButton backButton;
    private TextView titleText;

    /**
     * Cart rows for the list; nothing in this class assigns it.
     */
    List<ShopCart> cartItems;

    List<String> selectedNames = new ArrayList<>();

    ShopCartAdapter client;
    RequestParams requestParams;

    Boolean allChecked = false;
    /**
     * Pattern "0.00" always prints two decimals, so 12.5 shows as "12.50" and 0 as "0.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    Double totalMoney = 0d;

    /**
     * Only "normal" installs the row click handler in onCreate.
     */
    String mode = "normal";

    /**
     * Built once in onCreate and reused for every item, filling the same views each time.
     */
    PopupWindow popupWindow;

    TextView popupNameText;
    TextView popupPriceText;
    TextView popupNumText;
    TextView popupTypeText;
    ImageView coverImage;
    TableLayout sizeTable;
    private ImageButton popupCloseButton;

    ArrayList<TextView> nameViews = new ArrayList<>();

    int selectedIndex;

    String[] sizes;
    AmountView amountView;
    Gson gson;

    GoodsInfo goodsInfo;

    String pendingOrderId = "";
    Intent orderIntent;
    /**
     * One listener instance serves every clickable view and receives this activity.
     */
    ShopCartClickListener clickListener = new ShopCartClickListener(this);

    /**
     * 获取购物车信息
     */
    private void loadShopCart() {//加载购物车
        // A new, empty parameter set for each load.
        requestParams = new RequestParams();
        // Posts to the endpoint named "sale_shopcart"; ShopCartLoadHandler gets this activity and
        // handles the reply, so the list fills after this method has returned.
        HttpClientHolder.getAsyncClient().post(this, ApiUrls
                        .getApiUrl("sale_shopcart"), requestParams,
                new ShopCartLoadHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 carries an order id back; code 1 is the order detail screen started
        // below.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            String orderId = data.getStringExtra("order_id");

            // An empty id opens no detail screen, so the cart is not reloaded either.
            if (!orderId.equals("")) {
                orderIntent = new Intent(this, OrderInfoActivity.class);
                orderIntent.putExtra("order_id", orderId);
                orderIntent.putExtra("simple", 0);
                // Started for a result so that its RESULT_OK comes back as request 1 and refreshes
                // the cart.
                startActivityForResult(orderIntent, 1);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadShopCart();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcart);

        backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
        titleText = (TextView) findViewById(R.id.navigationBarTitleTextView);
        titleText.setTextSize(17);
        titleText.setText("购物车");
        editButton = (Button) findViewById(R.id.navigationBarDoneButton);
        editButton.setText("编辑");
        editButton.setTextSize(16);

        listView = (ListView) findViewById(R.id.shopcart_listview);
        selectAllRadio = (RadioButton) findViewById(R.id.choseAll);
        totalLabel = (TextView) findViewById(R.id.total_tv);
        totalMoneyText = (TextView) findViewById(R.id.total_money_tv);
        settleText = (TextView) findViewById(R.id.settle_amount_tv);

        totalLabel.setText("合计：");
        // Before any data arrives the total shows 0 formatted as "0.00元".
        totalMoneyText.setText(priceFormat.format(totalMoney) + "元");
        settleText.setText("结算");

        View popupView = getLayoutInflater()
                .inflate(R.layout.activity_goods_addshopcart, null, false);
        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input while it is shown.
        popupWindow.setFocusable(true);

        popupNameText = (TextView) popupView.findViewById(R.id.shopcart_name_tv);
        popupPriceText = (TextView) popupView.findViewById(R.id.shopcart_price_tv);
        popupNumText = (TextView) popupView.findViewById(R.id.shopcart_num_tv);
        popupTypeText = (TextView) popupView.findViewById(R.id.shopcart_tv);
        coverImage = (ImageView) popupView.findViewById(R.id.shopcart_cover_iv);
        sizeTable = (TableLayout) popupView.findViewById(R.id.shopcart_SizeTL);
        popupCloseButton = (ImageButton) popupView.findViewById(R.id.shopcart_closeIB);
        amountView = (AmountView) popupView.findViewById(R.id.amountView);

        popupNumText.setText("购买数量");

        // The request is async, so the listeners below are attached before the response arrives.
        loadShopCart();


        selectAllRadio.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        settleText.setOnClickListener(clickListener);
        popupCloseButton.setOnClickListener(clickListener);

        // mode still holds its initial "normal" here, so the item listener is attached.
        if (mode.equals("normal")) {
            listView.setOnItemClickListener(new ShopCartItemClickListener(this));
        }
    }
}
