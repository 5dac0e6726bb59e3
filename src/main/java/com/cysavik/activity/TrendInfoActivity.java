/*
 * Loads one trend by id and shows it as a list page: a header with title, author and body, one row
 * per photo, a footer with the cookbook name, plus a strip of up to three related-goods
 * thumbnails. initViews must run before initDatas, which must run before setListener, because each
 * uses views or popups the previous one creates. The trend_info reply reaches the Handler as
 * message 1, and showTrend fills the page from the shared trend field. Nearly every click handler
 * reads that field. Share entries send the trend to Weibo, WeChat or QQ, and the SDK callbacks at
 * the bottom turn their results into toasts.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cysavik.adapter.TrendDetailAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.callback.ShareListener;
import com.cysavik.model.RelatedGoods;
import com.cysavik.model.Trend;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.cysavik.util.WeChatShare;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.TimeUtils;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.text.span.SpanBuilder;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 趋势图详细信息页<br>
 * 显示某趋势图涉及的产品列表，以及趋势图归属的专辑<br>
 */
public class TrendInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, ShareListener {
	
	static final String TAG = TrendInfoActivity.class.getSimpleName();

	ListView listView;
	
	private View headerView;
	RoundedImageView headerAvatarView;
	TextView headerTitleView, headerAuthorView, headerContentView;
	
	private View footerView;
	TextView cookbookNameView;
	
	LinearLayout goodsBarLayout;
	ImageView firstGoodsThumb, secondGoodsThumb, thirdGoodsThumb;
	TextView goodsDescView;
	
	/**
	 * Built on the first tap of the goods strip and then reused, so its height is fixed by the
	 * goods count at that time.
	 */
	private PopupWindow relatedGoodsPopup;
	
	/**
	 * Comes from the launching intent's trend_id extra; it is the request parameter, the share
	 * target and the id reported after a QQ share.
	 */
	String trendId;
	private String season;
	
	/**
	 * The loaded trend; handlers that read it without a null check assume the reply has already
	 * arrived.
	 */
	Trend trend;
	TrendDetailAdapter photoAdapter;

	private View navBar;
	private TextView navTitleView;
	private ImageButton navBackButton;
	private TextView navFollowCountView;
	private ImageButton shareButton, followButton;
	PopupWindow sharePopup;
	private TextView sinaShareView, weixinFriendShareView, weixinTimelineShareView, qqFriendShareView, qqZoneShareView, cancelShareView;

	/**
	 * Rebuilt on each QQ or Qzone share, so only the latest request's values are kept.
	 */
	private Bundle shareBundle;

	/**
	 * Messages with what 1 carry the trend_info reply as a string; what 2 is sent once a valid
	 * Weibo session exists, from either the click path or the auth callback.
	 */
	private Handler handler = new TrendInfoHandler(this);

	private RequestListener weiboRequestListener = new WeiboShareListener4(this);
	private Message message;
	
	@Override
	public void ResumeDatas() {
	}

	/**
	 * 将加载到的趋势图数据填充到页面
	 */
	static void showTrend(TrendInfoActivity activity) {
		// 内容格式为 "#标题#正文"
		if (!StringUtils.isEmpty(activity.trend.content)) {
			// Content is expected as "#title#body" with a second '#' after index 0: "#Spring#Linen
			// looks" gives title "Spring" and body "Linen looks".
			activity.headerTitleView.setText(activity.trend.content.substring(1, activity.trend.content.indexOf("#", 1)));
			activity.headerContentView.setText(activity.trend.content.substring(activity.trend.content.indexOf("#", 1) + 1));
		}
		ImageLoader.getInstance().displayImage(activity.trend.avatar, activity.headerAvatarView);
		
		int color = ContextCompat.getColor(activity, R.color.color_b8b8b8);
		// Two spans of the same grey at 14sp: the user name, then the formatted create time on a
		// new line.
		SpanBuilder authorText = new SpanBuilder();
		authorText.append(activity.trend.user_name, new ForegroundColorSpan(color),
				new AbsoluteSizeSpan(DensityUtils.spToPx(activity, 14.0F)));
		authorText.append("\n" + TimeUtils.getStrDate(activity.trend.create_time), new ForegroundColorSpan(color),
				new AbsoluteSizeSpan(DensityUtils.spToPx(activity, 14.0F)));
		activity.headerAuthorView.setText(authorText);
		
		// The strip stays hidden when there are no goods. Each later thumbnail is shown only when
		// that many items exist, but the text always gives the full count, so 5 goods show three
		// thumbnails and the number 5.
		if (activity.trend.goods != null && activity.trend.goods.size() > 0) {
			activity.goodsBarLayout.setVisibility(View.VISIBLE);
			RelatedGoods firstGoods = activity.trend.goods.get(0);
			activity.firstGoodsThumb.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(firstGoods.cover, activity.firstGoodsThumb);
			if (activity.trend.goods.size() > 1) {
				activity.secondGoodsThumb.setVisibility(View.VISIBLE);
				RelatedGoods secondGoods = activity.trend.goods.get(1);
				ImageLoader.getInstance().displayImage(secondGoods.cover, activity.secondGoodsThumb);
			}
			if (activity.trend.goods.size() > 2) {
				activity.thirdGoodsThumb.setVisibility(View.VISIBLE);
				RelatedGoods thirdGoods = activity.trend.goods.get(2);
				ImageLoader.getInstance().displayImage(thirdGoods.cover, activity.thirdGoodsThumb);
			}
			activity.goodsDescView.setText("相关的" + activity.trend.goods.size() + "件商品");
		}
		
		// A change of 0 shows the server's follow count as it is and leaves trend.followed
		// unchanged.
		if (activity.trend.followed.equals("1")) {
			activity.updateFollowState(true, activity.trend.fs, 0);
		} else {
			activity.updateFollowState(false, activity.trend.fs, 0);
		}
		
		if (activity.trend.cookbook_name != null) {
			activity.cookbookNameView.setText(activity.trend.cookbook_name);
		}
		
		// The adapter is set only here, after initViews has already added the header and footer,
		// so they frame the photo rows.
		if (activity.trend.photos != null) {
			activity.photoAdapter = new TrendDetailAdapter(activity.trend, activity);
			activity.listView.setAdapter(activity.photoAdapter);
		}
	}

	@Override
	public final void onDataLoaded(String action, String result) {
		// A fresh Message for each call; for any action other than trend_info, what stays 0 and
		// message 1 is not sent.
		message = new Message();
		if (action.equals("trend_info")) {
			message.what = 1;
		}
		message.obj = result;
		handler.sendMessage(message);
	}

	@Override
	public void initDatas() {
		trendId = getIntent().getStringExtra("trend_id");
		season = getIntent().getStringExtra("season");
		// Needs initViews to have run, because that is where headerTitleView is assigned.
		headerTitleView.setText("");
		
		requestParams = new RequestParams();
		requestParams.put("trend_id", trendId);
		// Asks the server to include the related goods that showTrend and the goods popup read
		// from trend.goods.
		requestParams.put("goods", "1");
		postData("trend_info", requestParams);
		
		// The share popup is built once here. Focusable lets it take touches and the back key, and
		// the touch listener on its root handles dismissal. setListener attaches click handlers to
		// these TextViews, so it depends on this code having run.
		View shareBar = getLayoutInflater().inflate(R.layout.share_more, null, false);
		sharePopup = new PopupWindow(shareBar);
		sharePopup.setWidth(LayoutParams.WRAP_CONTENT);
		sharePopup.setHeight(LayoutParams.WRAP_CONTENT);
		sharePopup.setFocusable(true);
		shareBar.setOnTouchListener(new TrendTouchDismissListener(this));

		sinaShareView = (TextView) shareBar.findViewById(R.id.tv_sharesina);
		weixinFriendShareView = (TextView) shareBar.findViewById(R.id.tv_shareweixinf);
		weixinTimelineShareView = (TextView) shareBar.findViewById(R.id.tv_shareweixinp);
		qqFriendShareView = (TextView) shareBar.findViewById(R.id.tv_shareQQF);
		qqZoneShareView = (TextView) shareBar.findViewById(R.id.tv_shareQQZone);
		cancelShareView = (TextView) shareBar.findViewById(R.id.tv_sharecancel);
		
		sinaShareView.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_cut_mtrl_alpha);
		weixinFriendShareView.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_star_half_black_36dp);
		weixinTimelineShareView.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_star_half_black_48dp);
		qqFriendShareView.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_go_search_api_material);
		qqZoneShareView.setText(com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
		
		// Passes the launching intent to the WeChat API so a response carried by it reaches
		// onResp.
		CysavikApplication.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.slv_trendinfo);
		
		navBar = findViewById(R.id.navBar);
		navBackButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
		navTitleView = (TextView) findViewById(R.id.navigationBarTitleTextView);
		shareButton = (ImageButton) findViewById(R.id.navigationBarRightButton1);
		followButton = (ImageButton) findViewById(R.id.navigationBarRightButton2);
		navFollowCountView = (TextView) findViewById(R.id.navBarNumberTextView);
		
		followButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		navBackButton.setOnClickListener(this);
		navTitleView.setText(R.string.title_trend);
		
		// Inflated with the list as parent only to get list layout params; the list attaches it
		// through addHeaderView.
		headerView = LayoutInflater.from(this).inflate(R.layout.header_info, listView, false);
		
		
		headerTitleView = (TextView)headerView.findViewById(R.id.header_title_textview);
		LinearLayout headerLinenear = (LinearLayout) headerView.findViewById(R.id.header_linenear);
		headerContentView = (TextView)headerView.findViewById(R.id.header_content_textview);
		
		headerAvatarView = (RoundedImageView) headerLinenear.findViewById(R.id.header_avatar_imageview);
		headerAuthorView = (TextView) headerLinenear.findViewById(R.id.header_author_textview);

		headerAvatarView.setOnClickListener(this);
		listView.addHeaderView(headerView);
		
		// The goods strip belongs to the activity layout, not to the list header, so it does not
		// scroll with the rows.
		goodsBarLayout = (LinearLayout) findViewById(R.id.goods_bar_layout);
		firstGoodsThumb = (ImageView) goodsBarLayout.findViewById(R.id.goods_thumb1);
		secondGoodsThumb = (ImageView) goodsBarLayout.findViewById(R.id.goods_thumb2);
		thirdGoodsThumb = (ImageView) goodsBarLayout.findViewById(R.id.goods_thumb3);
		goodsDescView = (TextView) goodsBarLayout.findViewById(R.id.goods_desc);
		goodsBarLayout.setOnClickListener(this);
		
		footerView = LayoutInflater.from(this).inflate(R.layout.trendinfo_bottom, null);
		cookbookNameView = (TextView) footerView.findViewById(R.id.textView2);
		new StringBuilder("initViews:H ").append(ScreenUtils.getScreenSize(this).y);
		new StringBuilder("initViews:W ").append(ScreenUtils.getScreenSize(this).x);
		listView.addFooterView(footerView);
		
		// Initial state is not followed with an empty count; a null count keeps updateFollowState
		// from touching trend, which is still unset here.
		updateFollowState(false, null, 0);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_trendinfo);
	}

	@Override
	public void setDatas() {
		
	}

	@Override
	public void setListener() {
		listView.setOnItemClickListener(this);
		
		cancelShareView.setOnClickListener(this);
		qqFriendShareView.setOnClickListener(this);
		qqZoneShareView.setOnClickListener(this);
		sinaShareView.setOnClickListener(this);
		weixinFriendShareView.setOnClickListener(this);
		weixinTimelineShareView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, this.intent);
		
		// Forwards the Weibo SSO result so the auth flow started from the share entry can reach
		// onComplete(Bundle).
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
		
		// Forwards results to the QQ SDK, which reports through onComplete(Object), onError and
		// onCancel.
		if (tencent != null) {
			Tencent.onActivityResultData(requestCode, resultCode, intent, this);
		}
		
		if (requestCode == 10100 || requestCode == 10102) {
			Tencent.handleResultData(intent, this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent; WeChat replies to an already
		// running instance arrive here rather than through initDatas.
		setIntent(intent);
		CysavikApplication.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goods_bar_layout:
				// Height is 48dp per item, capped at the screen height minus 120dp. With density 3
				// on a 1920px screen, 3 goods give 432px, while 40 goods give 5760px and are
				// capped to 1560px.
				if (relatedGoodsPopup == null) {
					View goodsBar = getLayoutInflater().inflate(R.layout.layout_related_pop, null, false);
					relatedGoodsPopup = new PopupWindow(goodsBar);
					ListView relatedPopList = (ListView) goodsBar.findViewById(R.id.related_pop_listview);
					relatedPopList.setAdapter(new RelatedGoodsAdapter2(this, this, trend.goods));
					relatedPopList.setOnItemClickListener(new TrendItemClickListener(this, (byte) 0));
					relatedGoodsPopup.setOutsideTouchable(true);
					relatedGoodsPopup.setFocusable(true);
					// A background is set, so an outside touch can dismiss the popup as
					// setOutsideTouchable asks.
					relatedGoodsPopup.setBackgroundDrawable(new ColorDrawable(0));
					relatedGoodsPopup.setWidth(ScreenUtils.getScreenSize(this).x);
					int height = DensityUtils.dpToPx(this, trend.goods.size() * 48);
					int maxHeight = ScreenUtils.getScreenSize(this).y - DensityUtils.dpToPx(this, 120.0F);
					relatedGoodsPopup.setHeight((height <= maxHeight ? height : maxHeight));
				}
				
				// Anchored below the nav bar so the list opens under the title bar.
				relatedGoodsPopup.showAsDropDown(navBar);
				break;

			case R.id.header_avatar_imageview: {
				//打开用户主页
				Intent intent = new Intent();
				intent.setClass(this, UserHomeActivity.class);
				intent.putExtra("uid", trend.user_id);
				startActivity(intent);
				break;
			}
			case R.id.navigationBarBackImageButton:
				finish();
				break;
			case R.id.navigationBarRightButton1:
				if (sharePopup != null) {
					sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				break;
			case R.id.navigationBarRightButton2:
				// Logged-out users are sent to login instead. v asks for the opposite of the
				// current followed flag, so "1" sends 0 (unfollow) and anything else sends 1.
				// obj_id is read again from the intent, which holds the same value as trendId.
				if (User.getCurrentUser().logined()) {
					RequestParams params = new RequestParams();
					params.put("type", "4");
					params.put("obj_id", getIntent().getStringExtra("trend_id"));
					if (trend.followed != null && trend.followed.equals("1")) {
						params.put("v", "0");
					} else {
						params.put("v", "1");
					}
					new StringBuilder("doFollow: params =>").append(params.toString());
					HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("follow"), params, new TrendFollowHandler(this));
				} else {
					openActivity(LoginActivity.class);
				}
				break;

			// Only trends with at least one photo are shared. A valid stored token goes straight
			// to message 2; otherwise authorization starts and onComplete(Bundle) sends message 2
			// on success. The popup is dismissed in both cases.
			case R.id.tv_sharesina:
				if (trend != null && trend.photos != null && trend.photos.size() > 0) {
					if (accessToken != null && accessToken.isSessionValid()) {
						handler.sendEmptyMessage(2);
					} else {
						ssoHandler.authorize(this);
					}
				}
				dismissSharePopup();
				break;

			case R.id.tv_shareweixinf:
				if (trend != null && trend.photos != null && trend.photos.size() > 0) {
					String imageUrl = trend.photos.get(0).photo;
					// The trend's first photo is the share image; the last argument is 0 for this
					// entry and 1 for the timeline entry below.
					WeChatShare.shareInBackground(imageUrl, trendId, trend.title, 0);
				}
				// The pending title and summary are written to shared static fields whether or not
				// anything was shared.
				FieldConfig.pendingTitle = "trend";
				FieldConfig.pendingSummary = trendId;
				dismissSharePopup();
				break;

			case R.id.tv_shareweixinp:
				if (trend != null && trend.photos != null && trend.photos.size() > 0) {
					String imageUrl = trend.photos.get(0).photo;
					WeChatShare.shareInBackground(imageUrl, trendId, trend.title, 1);
				}
				FieldConfig.pendingTitle = "trend";
				FieldConfig.pendingSummary = trendId;
				dismissSharePopup();
				break;

			case R.id.tv_shareQQF:
				if (trend != null && trend.photos != null && trend.photos.size() > 0) {
					shareBundle = new Bundle();
					shareBundle.putString("title", "推荐潮流速递趋势:" + trend.title);
					shareBundle.putString("targetUrl", ApiUrls.getTrendDetailUrl(trendId));
					shareBundle.putString("summary", "www.trendexpress.example");
					shareBundle.putString("imageUrl", trend.photos.get(0).photo);
					shareBundle.putString("appName", "潮流速递");
					shareBundle.putInt("req_type", 1);
					// cflag is 2 for this entry and 1 for the Qzone entry; the other bundle values
					// are the same for both.
					shareBundle.putInt("cflag", 2);
					if (tencent != null) {
						tencent.shareToQQ(this, shareBundle, this);
					} else {
						// The Tencent instance is created on first use and kept in the inherited
						// field for later shares and for onActivityResult.
						tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
						tencent.shareToQQ(this, shareBundle, this);
					}
				}
				dismissSharePopup();
				break;

			case R.id.tv_shareQQZone:
				if (trend != null && trend.photos != null && trend.photos.size() > 0) {
					shareBundle = new Bundle();
					shareBundle.putString("title", "推荐潮流速递趋势:" + trend.title);
					shareBundle.putString("targetUrl", ApiUrls.getTrendDetailUrl(trendId));
					shareBundle.putString("summary", "www.trendexpress.example");
					shareBundle.putString("imageUrl", trend.photos.get(0).photo);
					shareBundle.putString("appName", "潮流速递");
					shareBundle.putInt("req_type", 1);
					shareBundle.putInt("cflag", 1);
					
					if (tencent != null) {
						tencent.shareToQQ(this, shareBundle, this);
					} else {
						tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
						tencent.shareToQQ(this, shareBundle, this);
					}
				}
				dismissSharePopup();
				break;
				
			case R.id.tv_sharecancel:
				dismissSharePopup();
				break;

			default:
				break;
		}
	}
	
	/**
	 * 打开产品详细信息页
	 * @param position 商品位置
	 */
	final void openGoodsDetail(int position) {
		// Closes the goods popup first, so it is not still open on return from the detail page.
		if (relatedGoodsPopup != null && relatedGoodsPopup.isShowing()) {
			relatedGoodsPopup.dismiss();
		}
		
		// Only the upper bound is checked; positions at or beyond the goods count are ignored.
		if (position < trend.goods.size()) {
			RelatedGoods relatedGood = trend.goods.get(position);
			Intent i = new Intent();
			i.setClass(this, GoodsActivity.class);
			i.putExtra("goods_id", relatedGood.goods_id);
			startActivity(i);
		}
	}
	
	/**
	 * Same bounds rule as openGoodsDetail; the name, cover and price go to the cart page as extras
	 * with the id.
	 */
	final void openJoinShopCart(int position) {
		if (position < trend.goods.size()) {
			RelatedGoods relatedGood = trend.goods.get(position);
			Intent i = new Intent();
			i.setClass(this, JoinShopCartActivity.class);
			i.putExtra("goods_id", relatedGood.goods_id);
			i.putExtra("goods_name", relatedGood.name);
			i.putExtra("goods_cover", relatedGood.cover);
			i.putExtra("goods_price", relatedGood.price);
			startActivity(i);
		}
	}

	@Override
	public void onWeiboException(WeiboException arg0) {
		
	}
	@Override
	public void onError(UiError arg0) {
	}
	@Override
	public void onReq(BaseReq baseReq) {
	}
	@Override
	public void onResp(BaseResp baseResp) {
		int result;
		
		// Maps the WeChat result code to a message resource; any code not listed shows the
		// unknown-error text.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onComplete(Object response) {
		// A null response counts as failure. A JSON ret of "0" is success and the share is
		// reported with the trend id. A missing ret shows no toast, and a parse error is only
		// printed.
		if (response == null) {
			ToastUtils.show(this, "分享失败！");
			return;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(response.toString());
				if (jsonObject.has("ret")) {
					if (jsonObject.getString("ret").equals("0")) {
						ToastUtils.show(this, "分享成功！");
						AppHelper.reportShare("qq", "trend", trendId, this);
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
	public void onComplete(Bundle bundle) {
		// Successful Weibo auth is saved and then follows the same message-2 path as an already
		// valid token.
		accessToken = Oauth2AccessToken.parseAccessToken(bundle);
		if (accessToken.isSessionValid()) {
			TokenStore.saveAccessToken(this, accessToken);
			handler.sendEmptyMessage(2);
		} else {
			String code = bundle.getString("code", "");
		}
	}
	@Override
	public void onCancel() {
		ToastUtils.show(this, "取消分享！");
		return;
	}
	
	private void dismissSharePopup() {
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new StringBuilder("onItemClick: ").append(position).append(" Id：").append(id);
		// Uses the row id, not the position, so header and footer rows (id -1 from the list's
		// header wrapper) are skipped. Ids below the photo count are photos, the id equal to it is
		// the cookbook row (no action), and higher ids are goods: with 4 photos, id 5 opens goods
		// 0.
		int index = (int) id;
		if (index >= 0) {
			if (index < trend.photos.size()) {//photo
				intent = new Intent(this, LookbookItemsActivity.class);
				intent.putExtra("photo_id", trend.photos.get(index).photo_id);
				intent.putExtra("lookbook_id", trend.photos.get(index).lookbook_id);
				startActivity(intent);
			} else if (index == trend.photos.size()) {//cookbook
				
			} else if (index > trend.photos.size()) {//goods item
				openGoodsDetail(index - (trend.photos.size() + 1));
			}
		}
	}
	
	/**
	 * v is the change applied to the shown count, and its sign sets trend.followed. With fs "12"
	 * and v -1 the count becomes 11, fs becomes "11" and followed "0". A result of 0 or less
	 * clears the text and stores "0". A v of 0 leaves followed alone. A null or empty count only
	 * clears the text.
	 */
	final void updateFollowState(boolean follow, String followCount, int v) {
		int icon = follow ? com.hq.adsdk.maindafa.R.drawable.navigationMode : com.hq.adsdk.maindafa.R.drawable.navigationIcon;
		int textColor = follow ? ContextCompat.getColor(this, R.color.green) : ContextCompat.getColor(this, com.hq.adsdk.maindafa.R.color.abc_searchview_description_voice);


		followButton.setImageResource(icon);
		navFollowCountView.setTextColor(textColor);
		
		if (followCount != null && followCount.length() > 0) {
			int count = Integer.parseInt(followCount) + v;
			
			if (count <= 0) {
				navFollowCountView.setText("");
				trend.fs = "0";
			} else {
				navFollowCountView.setText(String.valueOf(count));
				trend.fs = String.valueOf(count);
			}
			
			if (v > 0) {
				trend.followed = "1";
			} else if (v < 0) {
				trend.followed = "0";
			}
		} else {
			navFollowCountView.setText("");
		}
	}

}
