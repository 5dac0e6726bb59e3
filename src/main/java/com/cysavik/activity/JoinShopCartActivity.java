/*
 * Shows a product's cover, name and price from the launching Intent, then asks the server for the
 * product's store data. onCreate binds the views and fills them from the extras. It then posts the
 * goods id to the "sale_goods_store" API, and the reply goes asynchronously to
 * SizeListResponseHandler, which is handed this activity.
 */
package com.cysavik.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.views.AmountView;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加入购物车
 */
public class JoinShopCartActivity extends AppCompatActivity {

	static final String TAG = JoinShopCartActivity.class.getSimpleName();

	int selectedIndex;

	RequestParams requestParams;

	private ImageView coverImage;

	private TextView nameText;

	private TextView priceText;

	TableLayout sizeTable;

	TextView numText;

	AmountView amountView;

	TextView submitText;

	String goodsId = "";

	private String goodsName = "";

	private String goodsCover = "";

	private String goodsPrice = "";

	List<Map<String, String>> storeList = new ArrayList<>();

	ArrayList<TextView> sizeViews = new ArrayList<>();

	String selectedSize = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_addshopcart);
		// Each getStringExtra result replaces the field's empty-string default, so a missing extra
		// leaves the field null rather than empty.
		goodsId = this.getIntent().getStringExtra("goods_id");
		goodsName = getIntent().getStringExtra("goods_name");
		goodsPrice = getIntent().getStringExtra("goods_price");
		goodsCover = getIntent().getStringExtra("goods_cover");
		coverImage = (ImageView) findViewById(R.id.shopcart_cover_iv);
		nameText = (TextView) findViewById(R.id.shopcart_name_tv);
		priceText = (TextView) findViewById(R.id.shopcart_price_tv);
		findViewById(R.id.shopcart_closeIB).setOnClickListener(new CancelJoinShopCartClickListener(this));
		sizeTable = (TableLayout) findViewById(R.id.shopcart_SizeTL);
		numText = (TextView) findViewById(R.id.shopcart_num_tv);
		amountView = (AmountView) findViewById(R.id.amountView);
		submitText = (TextView) findViewById(R.id.shopcart_tv);
		numText.setText("购买数量");
		// 显示从上个页面传递的商品信息
		nameText.setText(goodsName);
		priceText.getPaint().setFakeBoldText(true);
		priceText.setText("￥" + goodsPrice);
		// The cover goes to ImageLoader only when a URL was passed; otherwise the image view keeps
		// whatever the layout gives it.
		if (!StringUtils.isEmpty(goodsCover)) {
			ImageLoader.getInstance().displayImage(goodsCover, coverImage);
		}
		// The post returns at once; the reply is delivered later to SizeListResponseHandler, which
		// holds a reference to this activity.
		requestParams = new RequestParams();
		requestParams.put("goods_id", goodsId);
		HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("sale_goods_store"),
				requestParams, new SizeListResponseHandler(this));
	}

}
