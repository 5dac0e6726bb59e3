/*
 * Shows a full-screen swipeable pager of photos and runs the actions on the photo on screen:
 * favorite, comment, forward, report, save, open the source link, list related goods, and share to
 * Weibo, WeChat or QQ. initViews inflates three popups (more, share, goods) and finds their views,
 * initDatas turns one of several intent extras into a single GridImage list that backs the pager,
 * and setListener wires the views, so initViews must run before the other two. Every action reads
 * gridImages at currentPosition, which onPageScrolled keeps in step with the pager. Results of
 * postData and postDataSilently come back through onDataLoaded as handler messages, and onCancel2
 * hands the last position back to the caller.
 */
package com.cysavik.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;
import com.cysavik.adapter.ImageGridAdapter;
import com.cysavik.adapter.RelatedGoodsAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.callback.ActionCallback;
import com.cysavik.callback.ShareListener;
import com.cysavik.model.BCItem;
import com.cysavik.model.GridImage;
import com.cysavik.model.LookbookInfo;
import com.cysavik.model.Photo;
import com.cysavik.model.RelatedGoods;
import com.cysavik.model.TopicLookbook;
import com.cysavik.model.Trend;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.cysavik.util.WeChatShare;
import com.cysavik.views.MutipleTouchViewPager;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the pager, the goods list, the adapter's callbacks and
 * the share SDK callbacks, so all of those land in the methods below.
 */
public class ImageGridActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, ActionCallback, ShareListener {

	/**
	 * Scratch entry reused while initDatas builds the list; afterwards it points at the last entry
	 * built, not at the page on screen.
	 */
	private GridImage gridImage;
	private RequestParams params;
	private TextView shareCancelText;
	private TextView qqShareText;
	private TextView moreText;
	private TextView reportText;
	private TextView cancelText;
	private TextView shareText;
	private TextView lookbookText;
	private TextView forwardText;
	private TextView sourceText;
	private TextView weixinFriendText;
	private TextView weixinMomentsText;
	private TextView sinaShareText;
	private TextView qqZoneText;
	private TextView downloadText;
	private TextView goodsText;
	private ImageButton closeButton;
	private ImageView loadingImage2;
	private View moreView;
	private View lookbookView;
	ImageView favoriteImage;
	TextView favoriteCountText;
	PopupWindow sharePopup;
	private PopupWindow goodsPopup;
	Dialog loadingDialog2;
	private LookbookInfo lookbookInfo;
	List<RelatedGoods> relatedGoods;
	public MutipleTouchViewPager lookbookPager;
	ListView goodsListView;
	RelatedGoodsAdapter goodsAdapter;
	private ImageGridAdapter imageAdapter;
	private String currentPhotoId;
	private String currentLookbookId;
	List<GridImage> gridImages;
	PopupWindow morePopup;
	private Trend trend;
	private BCItem bcItem;
	private ArrayList<Photo> photoList;
	/**
	 * Read from the "isUpdate" extra with default false, so the unboxing in onClick never meets
	 * null; when true, sharing, liking and commenting only show a toast.
	 */
	private Boolean updateMode;
	/**
	 * From the "create" extra; when true, initDatas hides the forward entry and more_view1 in the
	 * more popup.
	 */
	private Boolean createMode;
	private Bundle shareParams;
	private Message message;
	private TopicLookbook topicLookbook;

	/**
	 * Receives orientation changes, network results (what 5, 6, 8) and the Weibo step (what 9) on
	 * the UI thread.
	 */
	Handler handler = new ImageGridHandler(this);
	private RequestListener weiboListener = new WeiboShareListener2(this);
	/**
	 * Index into gridImages for every action; starts from the "pos" extra and then follows the
	 * pager in onPageScrolled.
	 */
	int currentPosition = 0;

	@Override
	@SuppressLint("InflateParams")
	public void initViews() {
		lookbookPager = (MutipleTouchViewPager) findViewById(R.id.hvp_lookbook_items);

		// 分享
		View shareView = getLayoutInflater().inflate(R.layout.share_more, null, false);
		// The share popup has no anchor here; onClick shows it at the bottom of the window with
		// showAtLocation when the share entry is tapped.
		sharePopup = new PopupWindow(shareView);
		sharePopup.setWidth(LayoutParams.WRAP_CONTENT);
		sharePopup.setHeight(LayoutParams.WRAP_CONTENT);
		// A focusable popup takes key and touch focus, which lets the back key close it.
		sharePopup.setFocusable(true);
		// Touching the popup's own view routes to a listener built with this activity.
		shareView.setOnTouchListener(new SecondPopupDismissTouchListener2(this));
		sinaShareText = (TextView) shareView.findViewById(R.id.tv_sharesina);
		weixinFriendText = (TextView) shareView.findViewById(R.id.tv_shareweixinf);
		weixinMomentsText = (TextView) shareView.findViewById(R.id.tv_shareweixinp);
		qqShareText = (TextView) shareView.findViewById(R.id.tv_shareQQF);
		qqZoneText = (TextView) shareView.findViewById(R.id.tv_shareQQZone);
		shareCancelText = (TextView) shareView.findViewById(R.id.tv_sharecancel);

		int dw = com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_cut_mtrl_alpha;
		sinaShareText.setText(dw);
		dw = com.hq.adsdk.maindafa.R.drawable.abc_ic_star_half_black_36dp;
		weixinFriendText.setText(dw);
		dw = com.hq.adsdk.maindafa.R.drawable.abc_ic_star_half_black_48dp;
		weixinMomentsText.setText(dw);
		dw = com.hq.adsdk.maindafa.R.drawable.abc_ic_go_search_api_material;
		qqShareText.setText(dw);
		dw = com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
		qqZoneText.setText(dw);

		// 更多
		View morePop = getLayoutInflater().inflate(R.layout.more, null, false);
		morePopup = new PopupWindow(morePop);
		morePopup.setWidth(LayoutParams.WRAP_CONTENT);
		morePopup.setHeight(LayoutParams.WRAP_CONTENT);
		morePopup.setFocusable(true);

		// Same arrangement as the share popup, with its own dismiss listener for touches on the
		// popup view.
		morePop.setOnTouchListener(new PopupDismissTouchListener2(this));

		moreText = (TextView) morePop.findViewById(R.id.tv_more);
		shareText = (TextView) morePop.findViewById(R.id.tv_share);
		downloadText = (TextView) morePop.findViewById(R.id.tv_load);
		sourceText = (TextView) morePop.findViewById(R.id.tv_source);
		reportText = (TextView) morePop.findViewById(R.id.tv_report);
		cancelText = (TextView) morePop.findViewById(R.id.tv_cancel);
		lookbookText = (TextView) morePop.findViewById(R.id.tv_lookbook);
		lookbookView = morePop.findViewById(R.id.view_lookbook);
		forwardText = (TextView) morePop.findViewById(R.id.tv_forward);
		moreView = morePop.findViewById(R.id.more_view1);

		// The popup entries report to onClick in this activity, which dispatches on the view id.
		cancelText.setOnClickListener(this);
		reportText.setOnClickListener(this);
		moreText.setOnClickListener(this);
		downloadText.setOnClickListener(this);
		shareText.setOnClickListener(this);
		sourceText.setOnClickListener(this);
		lookbookText.setOnClickListener(this);
		forwardText.setOnClickListener(this);

		// 商品
		View goodsPop = getLayoutInflater().inflate(R.layout.lookbook_goods, null, false);
		// The goods popup fills the whole window, unlike the other two which wrap their content.
		goodsPopup = new PopupWindow(goodsPop);
		goodsPopup.setWidth(LayoutParams.MATCH_PARENT);
		goodsPopup.setHeight(LayoutParams.MATCH_PARENT);
		goodsPopup.setFocusable(true);
		goodsText = (TextView) goodsPop.findViewById(R.id.tv_goods);
		goodsListView = (ListView) goodsPop.findViewById(R.id.lv_goods);
		closeButton = (ImageButton) goodsPop.findViewById(R.id.ibtn_close);
		// The close button is wired here rather than in setListener; its click goes through
		// dismissPopups, which also resets the goods flag on the current entry.
		closeButton.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The orientation value becomes the message code; Configuration uses 1 for portrait and 2
		// for landscape, so it does not collide with the codes 5, 6, 8 and 9 used elsewhere.
		handler.sendEmptyMessage(newConfig.orientation);
	}

	@Override
	public void initDatas() {
		// Rebuilt on each call; the extras below are checked in a fixed order, and only the first
		// non-null source fills the list.
		gridImages = new ArrayList<GridImage>();
		updateMode = getIntent().getBooleanExtra("isUpdate", false);
		createMode = getIntent().getBooleanExtra("create", false);
		currentLookbookId = getIntent().getStringExtra("lookbook_id");
		trend = getIntent().getParcelableExtra("photos");
		lookbookInfo = getIntent().getParcelableExtra("data");
		bcItem = getIntent().getParcelableExtra("retrieve");
		topicLookbook = getIntent().getParcelableExtra("topic_ps");
		photoList = getIntent().getParcelableArrayListExtra("retrieve_all");
		currentPosition = getIntent().getIntExtra("pos", 0);

		// Needs forwardText and moreView from initViews, so initViews must run first.
		if (createMode) {
			forwardText.setVisibility(View.GONE);
			moreView.setVisibility(View.GONE);
		}

		// A lookbook id passed in directly makes the lookbook entry visible; the photo-list
		// branches below show it anyway.
		if (!StringUtils.isEmpty(currentLookbookId)) {
			lookbookText.setVisibility(View.VISIBLE);
			lookbookView.setVisibility(View.VISIBLE);
		}

		// 处理搭配详情返回
		if (lookbookInfo != null) {
			// Lookbook source: the list is a header entry (title, lookbook id, video, fav), one
			// entry per item, then a trailer entry with only the title. With 3 items the pager has
			// 5 pages, so "pos" counts the header as page 0.
			gridImage = new GridImage();
			gridImage.title = lookbookInfo.lookbook.title;
			gridImage.lookbook_id = lookbookInfo.lookbook.lookbook_id;
			gridImage.video = lookbookInfo.lookbook.video;
			gridImage.fav = lookbookInfo.lookbook.fav;
			gridImages.add(gridImage);
			for (int i = 0; i < lookbookInfo.item.size(); i++) {
				gridImage = new GridImage();
				gridImage.lookbook_id = lookbookInfo.lookbook.lookbook_id;
				gridImage.photo_id = lookbookInfo.item.get(i).id;
				gridImage.photo = lookbookInfo.item.get(i).photo;
				gridImage.download = lookbookInfo.item.get(i).download;
				gridImage.video = lookbookInfo.item.get(i).video;
				gridImage.width = lookbookInfo.item.get(i).width;
				gridImage.height = lookbookInfo.item.get(i).height;
				gridImage.pdesc = lookbookInfo.item.get(i).pdesc;
				gridImage.link = lookbookInfo.item.get(i).link;
				gridImage.txt = lookbookInfo.item.get(i).txt;
				gridImage.type = lookbookInfo.item.get(i).type;
				gridImage.goods = lookbookInfo.item.get(i).goods;
				gridImage.fav = lookbookInfo.item.get(i).fav;
				if (i == 0) {
					new StringBuilder("initDatas: ").append(gridImage.fav);
				}
				// fs is copied only when present, so an entry keeps whatever GridImage sets by
				// default otherwise.
				if (lookbookInfo.item.get(i).fs != null) {
					gridImage.fs = lookbookInfo.item.get(i).fs;
				}
				gridImages.add(gridImage);
			}

			// The trailer carries no lookbook or photo id, so actions that read those ids on the
			// last page get null.
			gridImage = new GridImage();
			gridImage.title = lookbookInfo.lookbook.title;
			gridImages.add(gridImage);

			// 处理图片流返回
		} else if (trend != null) {
			if (trend.photos != null) {
				// "pos" must be a valid index into trend.photos; it is read before the loop, and
				// its ids become the fallback for the lookbook entry.
				currentLookbookId = trend.photos.get(currentPosition).lookbook_id;
				currentPhotoId = trend.photos.get(currentPosition).photo_id;
				lookbookText.setVisibility(View.VISIBLE);
				lookbookView.setVisibility(View.VISIBLE);
				for (int i = 0; i < trend.photos.size(); i++) {
					gridImage = new GridImage();
					gridImage.lookbook_id = trend.photos.get(i).lookbook_id;
					gridImage.photo_id = trend.photos.get(i).photo_id;
					// For this source the displayed image is the fullview URL; the other photo
					// sources use download or photo instead.
					gridImage.photo = trend.photos.get(i).fullview;
					gridImage.download = trend.photos.get(i).download;
					gridImage.width = trend.photos.get(i).width;
					gridImage.height = trend.photos.get(i).height;
					gridImage.pdesc = trend.photos.get(i).pdesc;
					gridImage.link = trend.photos.get(i).link;
					// Every photo-source entry gets type "0"; only lookbook items carry their own
					// type.
					gridImage.type = "0";
					gridImage.fav = trend.photos.get(i).fav;
					if (trend.photos.get(i).fs != null) {
						gridImage.fs = trend.photos.get(i).fs;
					}
					gridImages.add(gridImage);
				}
			}
			// 处理单品返回
		} else if (bcItem != null) {
			if (bcItem.photos != null) {
				// Same shape as the trend branch, but the displayed photo is the download URL.
				currentLookbookId = bcItem.photos.get(currentPosition).lookbook_id;
				currentPhotoId = bcItem.photos.get(currentPosition).photo_id;
				lookbookText.setVisibility(View.VISIBLE);
				lookbookView.setVisibility(View.VISIBLE);
				for (int i = 0; i < bcItem.photos.size(); i++) {
					gridImage = new GridImage();
					gridImage.lookbook_id = bcItem.photos.get(i).lookbook_id;
					gridImage.photo_id = bcItem.photos.get(i).photo_id;
					gridImage.photo = bcItem.photos.get(i).download;
					gridImage.download = bcItem.photos.get(i).download;
					gridImage.width = bcItem.photos.get(i).width;
					gridImage.height = bcItem.photos.get(i).height;
					gridImage.pdesc = bcItem.photos.get(i).pdesc;
					gridImage.link = bcItem.photos.get(i).link;
					gridImage.type = "0";
					gridImage.fav = bcItem.photos.get(i).fav;
					if (bcItem.photos.get(i).fs != null) {
						gridImage.fs = bcItem.photos.get(i).fs;
					}
					gridImages.add(gridImage);
				}
			}
			// 处理全部返回
		} else if (photoList != null) {
			// photoList has no null check on an inner list; "pos" must index into it directly.
			currentLookbookId = photoList.get(currentPosition).lookbook_id;
			currentPhotoId = photoList.get(currentPosition).photo_id;
			lookbookText.setVisibility(View.VISIBLE);
			lookbookView.setVisibility(View.VISIBLE);
			for (int i = 0; i < photoList.size(); i++) {
				gridImage = new GridImage();
				gridImage.lookbook_id = photoList.get(i).lookbook_id;
				gridImage.photo_id = photoList.get(i).photo_id;
				gridImage.photo = photoList.get(i).download;
				gridImage.download = photoList.get(i).download;
				gridImage.width = photoList.get(i).width;
				gridImage.height = photoList.get(i).height;
				gridImage.pdesc = photoList.get(i).pdesc;
				gridImage.link = photoList.get(i).link;
				gridImage.type = "0";
				gridImage.fav = photoList.get(i).fav;
				if (photoList.get(i).fs != null) {
					gridImage.fs = photoList.get(i).fs;
				}
				gridImages.add(gridImage);
			}
			// 处理专题返回
		} else if (topicLookbook != null) {
			// Topic source: the displayed photo comes from the photo field, and onCancel2 later
			// finishes without returning a position.
			if (topicLookbook.photos != null) {
				currentLookbookId = topicLookbook.photos.get(currentPosition).lookbook_id;
				currentPhotoId = topicLookbook.photos.get(currentPosition).photo_id;
				lookbookText.setVisibility(View.VISIBLE);
				lookbookView.setVisibility(View.VISIBLE);
				for (int i = 0; i < topicLookbook.photos.size(); i++) {
					gridImage = new GridImage();
					gridImage.lookbook_id = topicLookbook.photos.get(i).lookbook_id;
					gridImage.photo_id = topicLookbook.photos.get(i).photo_id;
					gridImage.photo = topicLookbook.photos.get(i).photo;
					gridImage.download = topicLookbook.photos.get(i).download;
					gridImage.width = topicLookbook.photos.get(i).width;
					gridImage.height = topicLookbook.photos.get(i).height;
					gridImage.pdesc = topicLookbook.photos.get(i).pdesc;
					gridImage.link = topicLookbook.photos.get(i).link;
					gridImage.type = "0";
					gridImage.fav = topicLookbook.photos.get(i).fav;
					if (topicLookbook.photos.get(i).fs != null) {
						gridImage.fs = topicLookbook.photos.get(i).fs;
					}
					gridImages.add(gridImage);
				}
			}
		}
		// With no matching extra the list is empty and the pager gets an adapter with no pages;
		// setCurrentItem then has nothing to select.
		if (gridImages != null) {
			imageAdapter = new ImageGridAdapter(gridImages, this, this);
			lookbookPager.setAdapter(imageAdapter);
			lookbookPager.setCurrentItem(currentPosition);
		}

		// 保存image
		Dialog dialog = new Dialog(this, R.style.loadingDialog);
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(getResources().getColor(R.color.transparent));
		LayoutInflater loader = getLayoutInflater();
		View view = loader.inflate(R.layout.load_bar, null);
		loadingImage2 = (ImageView) view.findViewById(R.id.iv_load);
		loadingImage2.setImageResource(com.hq.adsdk.maindafa.R.drawable.title);
		layout.addView(view);
		dialog.setContentView(layout);
		// Touches outside do not close it, so it stays up until other code dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		loadingDialog2 = dialog;
		startLoadingAnimation(loadingImage2);
	}

	@Override
	public void setContentView() {
		// Full-screen must be set before the layout is applied, so it comes before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_imagegrid);
	}

	@Override
	public void setListener() {
		// Needs the views found in initViews; the goods list and share entries report back to this
		// activity.
		lookbookPager.setOnPageChangeListener(this);
		shareCancelText.setOnClickListener(this);
		qqShareText.setOnClickListener(this);
		qqZoneText.setOnClickListener(this);
		sinaShareText.setOnClickListener(this);
		weixinFriendText.setOnClickListener(this);
		weixinMomentsText.setOnClickListener(this);
		goodsListView.setOnItemClickListener(this);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		new StringBuilder().append(position);
		// Looks up the page view whose id equals the position, then caches its favorite icon and
		// count views in the package-private fields.
		View view = (View) lookbookPager.findViewById(position);
		favoriteImage = (ImageView) view.findViewById(R.id.ibtn_favrite);
		favoriteCountText = (TextView) view.findViewById(R.id.big_tv_favrite_cnt);
		// ViewPager reports the page at the left edge, so while dragging toward the next page
		// currentPosition stays on the earlier page until the scroll passes it.
		if (currentPosition != position) {
			currentPosition = position;
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onClick(View view) {
		// Cases that end in return skip the trailing dismissPopups; cases that end in break
		// (report, WeChat shares, save, lookbook, forward) fall through to it.
		switch (view.getId()) {
		case R.id.ibtn_more:
			if (morePopup != null) {
				morePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			}
			return;
		// 隐藏弹出框
		case R.id.tv_cancel:
			dismissPopups();
			return;
		case R.id.tv_more:
			dismissPopups();
			return;
		case R.id.tv_share:
			dismissPopups();
			// Sharing is refused while updateMode is set; otherwise the share popup opens on top
			// of the more popup, which was just dismissed.
			if (!updateMode) {
				if (sharePopup != null) {
					sharePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				}
			} else {
				ToastUtils.show(this, "笔记同步后才可以分享");
			}

			return;
		// 关闭商品弹出框
		case R.id.ibtn_close:
			dismissPopups();
			return;
		// 举报
		case R.id.tv_report:
			// With no lookbook id the case breaks without posting, and the popups are still
			// dismissed after the switch.
			if (!StringUtils.isEmpty(gridImages.get(currentPosition).lookbook_id)) {
				params = new RequestParams();
			} else {
				break;
			}
			// A report sends object type "2" with the lookbook id; the reply arrives in
			// onDataLoaded as what 5.
			params.put("obj_type", "2");
			params.put("obj_id", gridImages.get(currentPosition).lookbook_id.toString());
			postData("report", params);
			break;
		// 分享到新浪微博
		case R.id.tv_sharesina:
			// With a valid saved token the handler step runs at once; otherwise SSO authorization
			// runs first and onComplete(Bundle) sends the same message 9 after it succeeds.
			if (accessToken != null && accessToken.isSessionValid()) {
				handler.sendEmptyMessage(9);
			} else {
				ssoHandler.authorize(this);
			}
			dismissPopups();
			return;
		case R.id.tv_shareweixinf:// 分享给微信好友
			// The first argument selects the WeChat target: 0 in the friend case, 1 in the moments
			// case below.
			WeChatShare.shareInBackground(0, gridImages.get(currentPosition).photo,
					gridImages.get(currentPosition).lookbook_id);
			// Stores the shared kind and photo id in FieldConfig's static fields right after the
			// share call starts.
			FieldConfig.pendingTitle = "photo";
			FieldConfig.pendingSummary = gridImages.get(currentPosition).photo_id;
			break;
		// 分享到微信朋友圈
		case R.id.tv_shareweixinp:
			WeChatShare.shareInBackground(1, gridImages.get(currentPosition).photo,
					gridImages.get(currentPosition).lookbook_id);
			FieldConfig.pendingTitle = "photo";
			FieldConfig.pendingSummary = gridImages.get(currentPosition).photo_id;
			break;
		// 分享到QQ空间
		case R.id.tv_shareQQZone:
			// QQ share parameters; the zone and friend cases build the same bundle and differ only
			// in cflag (1 here, 2 there).
			shareParams = new Bundle();
			shareParams.putString("title", "分享好图,来自#天天时装#");
			shareParams.putString("targetUrl",
					ApiUrls.getLookbookUrl(gridImages.get(currentPosition).lookbook_id));
			shareParams.putString("summary", "www.styleapp.example");
			shareParams.putString("imageUrl", gridImages.get(currentPosition).photo);
			shareParams.putString("appName", "天天时装");
			shareParams.putInt("req_type", 1);
			shareParams.putInt("cflag", 1);
			// The Tencent instance is created on the first QQ share when none exists yet, then
			// reused.
			if (tencent != null) {
				tencent.shareToQQ(this, shareParams, this);
			} else {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
				tencent.shareToQQ(this, shareParams, this);
			}
			dismissPopups();
			return;
		// 分享到QQ朋友
		case R.id.tv_shareQQF:
			shareParams = new Bundle();
			shareParams.putString("title", "分享好图,来自#天天时装#");
			shareParams.putString("targetUrl",
					ApiUrls.getLookbookUrl(gridImages.get(currentPosition).lookbook_id));
			shareParams.putString("summary", "www.styleapp.example");
			shareParams.putString("imageUrl", gridImages.get(currentPosition).photo);
			shareParams.putString("appName", "天天时装");
			shareParams.putInt("req_type", 1);
			shareParams.putInt("cflag", 2);
			if (tencent != null) {
				tencent.shareToQQ(this, shareParams, this);
			} else {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
				tencent.shareToQQ(this, shareParams, this);
			}
			dismissPopups();
			return;
		// 取消分享
		case R.id.tv_sharecancel:
			dismissPopups();
			return;
		// 保存图片
		case R.id.tv_load:
			// The dialog is shown before the save thread starts, so it is up while
			// SaveImageRunnable works off the UI thread.
			loadingDialog2.show();
			new Thread(new SaveImageRunnable(this)).start();
			break;
		case R.id.tv_source: {
			// An empty link shows a toast instead of starting a browser intent; in both cases the
			// popups close.
			if (!StringUtils.isEmpty(gridImages.get(currentPosition).link)) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(gridImages.get(currentPosition).link);
				intent.setData(uri);
				startActivity(intent);
			} else {
				ToastUtils.show(this, "未知来源地址");
			}
			dismissPopups();
			return;
		}
		case R.id.tv_lookbook:
			// Uses the lookbook and photo ids of the page on screen when it has a lookbook id,
			// otherwise the ids set in initDatas.
			if (currentPosition < gridImages.size()
					&& !StringUtils.isEmpty(gridImages.get(currentPosition).lookbook_id)) {
				currentLookbookId = gridImages.get(currentPosition).lookbook_id;
				currentPhotoId = gridImages.get(currentPosition).photo_id;
			}
			// On a page without a lookbook id, such as the lookbook trailer, the ids set in
			// initDatas are sent, and the photo id can be null.
			intent = new Intent(this, LookbookItemsActivity.class);
			intent.putExtra("lookbook_id", currentLookbookId);
			intent.putExtra("photo_id", currentPhotoId);
			startActivity(intent);
			break;
		case R.id.tv_forward:
			// Logged-out users are sent to login instead of forwarding.
			if (User.getCurrentUser().logined()) {
				intent = new Intent(this, ForwardActivity.class);
				intent.putExtra("photo_id", gridImages.get(currentPosition).photo_id);
				startActivity(intent);
			} else
				openActivity(LoginActivity.class);
			break;
		case R.id.ibtn_favrite_bg:
			// Checked before login, so in updateMode even a logged-out user only sees the toast.
			if (updateMode) {
				ToastUtils.show(this, "笔记同步后才可以喜欢");
				return;
			}
			if (User.getCurrentUser().logined()) {
				if (gridImages.get(currentPosition) != null) {
					params = new RequestParams();
					params.put("photo_id", gridImages.get(currentPosition).photo_id);
					// v toggles the stored state: fav "3" sends v 0, while fav null or "0" sends v
					// 1. The reply comes back as what 6; fav is not changed here.
					if (gridImages.get(currentPosition).fav != null
							&& !gridImages.get(currentPosition).fav.equals("0"))
						params.put("v", 0);
					else {
						params.put("v", 1);
					}
					postDataSilently("favorite", params);
				}
			} else {
				openActivity(LoginActivity.class);
			}
			return;
		case R.id.ibtn_review:
			if (updateMode) {
				ToastUtils.show(this, "笔记同步后才可以评论");
				return;
			}
			if (User.getCurrentUser().logined()) {
				intent = new Intent(this, CommentActivity.class);
				intent.putExtra("photo_id", gridImages.get(currentPosition).photo_id);
				intent.putExtra("lookbook_id", gridImages.get(currentPosition).lookbook_id);
				startActivity(intent);
			} else {
				openActivity(LoginActivity.class);
			}
			return;
		case R.id.ibtn_goods:
			if (goodsPopup != null) {
				goodsPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				// goodsbool is false while the goods popup is open and set back to true by
				// dismissPopups; the adapter is refreshed both times.
				gridImages.get(currentPosition).goodsbool = false;
				params = new RequestParams();
				params.put("photo_id", gridImages.get(currentPosition).photo_id);
				// The goods list is fetched silently and arrives as what 8; the header text uses
				// the count already stored on the entry.
				postDataSilently("goods_list", params);
				goodsText.setText(gridImages.get(currentPosition).goods + "件相关商品");
				imageAdapter.notifyDataSetChanged();
			}
			return;
		default:
			return;
		}
		// Reached only by the cases that break.
		dismissPopups();
	}

	// 取消时
	@Override
	public void onCancel() {
		ToastUtils.show(this, "取消分享！");
	}

	// 分享完成时
	@Override
	public void onComplete(Object response) {
		// QQ share result: a null response counts as failure.
		if (response == null) {
			ToastUtils.show(this, "分享失败！");
			return;
		} else {
			try {
				JSONObject jsonResponse = new JSONObject(response.toString());
				// Only a "ret" of "0" counts as success and reports the share; a reply without
				// "ret" shows no toast, and unparsable text only prints a stack trace.
				if (jsonResponse.has("ret")) {
					if (jsonResponse.getString("ret").equals("0")) {
						ToastUtils.show(this, "分享成功！");
						AppHelper.reportShare("qq", "photo",
								gridImages.get(currentPosition).photo_id, this);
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
	public void onError(UiError e) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Both SDKs see every result: the Weibo SSO handler completes authorization, and Tencent
		// gets the data when an instance exists.
		if (null != ssoHandler) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencent != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this);
		}
		// 处理QQ分享结果
		if (requestCode == 10100 || requestCode == 10102) {
			Tencent.handleResultData(data, this);
		}
	}

	@Override
	public void onWeiboException(WeiboException arg0) {

	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	}

	@Override
	public void onComplete(Bundle values) {
		// Weibo authorization result; a valid token is saved and the share continues through
		// message 9, the same step the share entry sends when a token already exists.
		accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (accessToken.isSessionValid()) {
			TokenStore.saveAccessToken(ImageGridActivity.this, accessToken);
			handler.sendEmptyMessage(9);
		} else {
			String code = values.getString("code", "");
		}
	}

	@Override
	public final void onDataLoaded(String operation, String jsonString) {
		// A fresh Message each time, since the handler may still hold the previous one.
		message = new Message();
		if (operation.equals("report")) {
			// report maps to 5, favorite to 6 and goods_list to 8; any other operation is still
			// sent, with what left at 0.
			message.what = 5;
		} else if (operation.equals("favorite")) {
			message.what = 6;
		} else if (operation.equals("goods_list")) {
			message.what = 8;
		}
		// The raw JSON string travels as obj, and parsing happens in the handler.
		message.obj = jsonString;
		handler.sendMessage(message);
	}

	@Override
	public final void onCancel2() {
		// Photos from a topic close without a result; every other source returns result code 100
		// with the last page index.
		if (topicLookbook != null) {
			finish();
		} else {

			intent = new Intent();
			new StringBuilder().append(currentPosition);
			// The caller gets currentPosition, which may be the lookbook header or trailer index
			// when the source was a lookbook.
			intent.putExtra("position", currentPosition);
			setResult(100, intent);
			finish();
			overridePendingTransition(com.hq.adsdk.maindafa.R.anim.abc_tint_btn_checkable,
					com.hq.adsdk.maindafa.R.anim.abc_tint_default);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		// relatedGoods must already hold the goods list; an entry with an empty URL is ignored.
		if (!StringUtils.isEmpty(relatedGoods.get(position).goods_url)) {

			if (!relatedGoods.get(position).goods_url.toLowerCase().startsWith(
					("http".toLowerCase()))) {
				relatedGoods.get(position).goods_url = "http://"
						+ relatedGoods.get(position).goods_url;
			}
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(relatedGoods.get(position).goods_url);
			intent.setData(uri);
			startActivity(intent);
		}
	}

	/**
	 * Closes every popup; callers do not need to know which one is showing.
	 */
	private void dismissPopups() {
		if (morePopup != null)
			morePopup.dismiss();
		if (sharePopup != null)
			sharePopup.dismiss();
		// Only a goods popup that is actually showing resets goodsbool and refreshes the adapter,
		// so closing the other popups does not touch the current entry.
		if (goodsPopup != null && goodsPopup.isShowing()) {
			goodsPopup.dismiss();
			gridImages.get(currentPosition).goodsbool = true;
			imageAdapter.notifyDataSetChanged();
		}
	}
}
