/*
 * Shows one strategy's detail screen. The screen has a header with title and author, a bar of
 * related goods, a follow toggle and a share popup that sends to Weibo, WeChat and QQ. onCreate
 * binds the views and posts the intent's strategy_id to the "strategy" endpoint through
 * StrategyDetailCallback. populateViews then renders the loaded strategy into the header, the
 * goods bar, the follow count and the list adapter. Nearly every handler reads the shared strategy
 * field, so it must be set before populateViews, item clicks, goods actions or the follow toggle
 * run. SDK results come back through onActivityResult and the ShareListener callbacks, which end
 * in toasts, a saved Weibo token or handler message 2.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dailyshisk.activity.R;
import com.text.span.SpanBuilder;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.callback.ShareListener;
import com.cysavik.model.RelatedGoods;
import com.cysavik.model.Strategy;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.cysavik.util.WeChatShare;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.ScreenUtils;

/**
 * One onClick switch handles every tappable view here, keyed by view id, and the share SDK
 * callbacks arrive through the ShareListener methods below.
 */
public class StrategyActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ShareListener {
    private Tencent tencent;
    private SsoHandler ssoHandler;
    private ListView detailListView;
    private TextView titleTextView;
    private ImageButton rightButton1;
    private ImageButton rightButton2;
    private TextView followCountTextView;
    private Bundle shareParams;
    private View navBar;
    private View headerView;
    private TextView headerTitleTextView;
    private TextView headerContentTextView;
    private RoundedImageView headerAvatarImageView;
    private TextView headerAuthorTextView;
    private LinearLayout goodsBarLayout;
    private ImageView goodsThumb1;
    private ImageView goodsThumb2;
    private ImageView goodsThumb3;
    private TextView goodsDescTextView;
    private View footerView;
    private TextView footerTextView;
    /**
     * Stays null until the detail response is applied, and several methods dereference it without
     * a check, so they rely on that load having happened first.
     */
    Strategy strategy;
    /**
     * Read from the "strategy_id" extra in onCreate; it keys the detail request and builds the
     * share target URLs and WeChat payloads.
     */
    String strategyId;
    private String subTitle;
    private PopupWindow goodsPopupWindow;
    private PopupWindow sharePopupWindow;
    private Oauth2AccessToken accessToken;
    private StatusesAPI statusesApi;
    /**
     * Receives empty message 2 whenever a valid Weibo token is available, either a stored one on
     * tap or a fresh one from onComplete(Bundle).
     */
    private Handler handler = new StrategyHandler(this);

    /**
     * Requires strategy and strategy.followed to be non-null. The author line is two spans of the
     * same grey at 14sp: the user name, then create_time on a new line.
     */
    final void populateViews() {
        headerTitleTextView.setText(strategy.title);
        ImageLoader.getInstance().displayImage(strategy.avatar, headerAvatarImageView);
        int textColor = ContextCompat.getColor(this, R.color.color_b8b8b8);
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.append(strategy.user_name, new ForegroundColorSpan(textColor), new AbsoluteSizeSpan(DensityUtils.spToPx(this, 14.0F)));
        spanBuilder.append("\n" + strategy.create_time, new ForegroundColorSpan(textColor), new AbsoluteSizeSpan(DensityUtils.spToPx(this, 14.0F)));

        headerAuthorTextView.setText(spanBuilder);
        // At most three thumbnails are shown, but the caption uses the full count, so five goods
        // show three images and "相关的5件商品". With no goods the bar keeps its layout visibility.
        if (strategy.goods != null && strategy.goods.size() > 0) {
            goodsBarLayout.setVisibility(View.VISIBLE);
            RelatedGoods relatedGoods = strategy.goods.get(0);
            goodsThumb1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(relatedGoods.cover, goodsThumb1);
            if (strategy.goods.size() > 1) {
                goodsThumb2.setVisibility(View.VISIBLE);
                relatedGoods = strategy.goods.get(1);
                ImageLoader.getInstance().displayImage(relatedGoods.cover, goodsThumb2);
            }
            if (strategy.goods.size() > 2) {
                goodsThumb3.setVisibility(View.VISIBLE);
                relatedGoods = strategy.goods.get(2);
                ImageLoader.getInstance().displayImage(relatedGoods.cover, goodsThumb3);
            }
            goodsDescTextView.setText("相关的" + strategy.goods.size() + "件商品");
        }
        // A delta of 0 only renders the current state and count; it leaves strategy.followed
        // unchanged.
        if (strategy.followed.equals("1")) {
            updateFollowState(true, strategy.fs, 0);
        } else {
            updateFollowState(false, strategy.fs, 0);
        }
        // The list adapter is only attached here, after the header and footer were added in
        // onCreate.
        StrategyAdapter strategyAdapter = new StrategyAdapter(this, this, strategy);
        detailListView.setAdapter(strategyAdapter);
    }

    /**
     * Dismisses the goods popup first, so it is not left open behind the new screen. Only the
     * upper bound is checked; callers pass non-negative indexes.
     */
    final void openGoodsDetail(int position) {
        if (goodsPopupWindow != null && goodsPopupWindow.isShowing()) {
            goodsPopupWindow.dismiss();
        }
        if (position < strategy.goods.size()) {
            RelatedGoods relatedGoods = strategy.goods.get(position);
            Intent intent = new Intent();
            intent.setClass(this, GoodsActivity.class);
            intent.putExtra("goods_id", relatedGoods.goods_id);
            startActivity(intent);
        }
    }

    /**
     * isFollowed picks the button image and count color, followNum is the server count as text,
     * and num is a delta (+1, -1 or 0). Example: fs "4", num -1 shows "3", stores fs "3" and sets
     * followed "0". For fs "1", num -1 the total is 0, so the text is blank and fs becomes "0".
     */
    final void updateFollowState(boolean isFollowed, String followNum, int num) {
        int resource = isFollowed ? com.hq.adsdk.maindafa.R.drawable.navigationMode : com.hq.adsdk.maindafa.R.drawable.navigationIcon;
        rightButton2.setBackgroundResource(resource);
        int textColor = ContextCompat.getColor(this, isFollowed ? R.color.green : com.hq.adsdk.maindafa.R.color.abc_searchview_description_voice);
        followCountTextView.setTextColor(textColor);
        // A null or empty count leaves strategy untouched, which is what lets onCreate call this
        // before strategy exists. A non-numeric count makes parseInt throw.
        if (followNum == null || followNum.length() <= 0) {
            followCountTextView.setText("");
        } else {
            int followCount = Integer.parseInt(followNum) + num;
            if (followCount <= 0) {
                followCountTextView.setText("");
                strategy.fs = "0";
            } else {
                followCountTextView.setText(String.valueOf(followCount));
                strategy.fs = String.valueOf(followCount);
            }
            if (num > 0) {
                strategy.followed = "1";
            } else if (num < 0) {
                strategy.followed = "0";
            }
        }
    }

    final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the chosen goods' id, name, cover and price so the cart screen can show it without
     * another lookup; out-of-range positions do nothing.
     */
    final void openJoinShopCart(int position) {
        if (position < strategy.goods.size()) {
            RelatedGoods relatedGoods = strategy.goods.get(position);
            Intent intent = new Intent();
            intent.setClass(this, JoinShopCartActivity.class);
            intent.putExtra("goods_id", relatedGoods.goods_id);
            intent.putExtra("goods_name", relatedGoods.name);
            intent.putExtra("goods_cover", relatedGoods.cover);
            intent.putExtra("goods_price", relatedGoods.price);
            startActivity(intent);
        }
    }

    /**
     * Forwards every result to the Weibo SSO handler, so an authorize started from the Weibo share
     * button can finish and reach onComplete(Bundle). Results are also forwarded to the Tencent
     * SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        if (requestCode == 10100 || requestCode == 10102) {
            Tencent.handleResultData(data, this);
        }
    }

    @Override
    public void onCancel() {
        ToastUtils.show(this, "取消分享！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_avatar_imageview:
                Intent intent = new Intent();
                intent.setClass(this, UserHomeActivity.class);
                intent.putExtra("uid", strategy.editor_uid);
                startActivity(intent);
                break;
            case R.id.goods_bar_layout:
                // The popup is built once and then reused, so its list and height reflect
                // strategy.goods at first open. The height is 48dp per item, capped at screen
                // height minus 120dp; for example, 3 goods give 144dp, while 30 goods give 1440dp
                // and usually hit the cap.
                if (goodsPopupWindow == null) {
                    View contentView = getLayoutInflater().inflate(R.layout.layout_related_pop, null, false);
                    goodsPopupWindow = new PopupWindow(contentView);
                    ListView relatedListView = (ListView) contentView.findViewById(R.id.related_pop_listview);
                    RelatedGoodsAdapter adapter = new RelatedGoodsAdapter(this, this, strategy.goods);
                    relatedListView.setAdapter(adapter);
                    relatedListView.setOnItemClickListener(new StrategyItemClickListener(this));
                    goodsPopupWindow.setOutsideTouchable(true);
                    goodsPopupWindow.setFocusable(true);
                    // A non-null background is needed for outside touches to dismiss a PopupWindow
                    // on older platform versions.
                    goodsPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    goodsPopupWindow.setWidth(ScreenUtils.getScreenSize(this).x);
                    int height = DensityUtils.dpToPx(this, strategy.goods.size() * 48);
                    int maxHeight = ScreenUtils.getScreenSize(this).y - DensityUtils.dpToPx(this, 120.0F);
                    if (height <= maxHeight) {
                        maxHeight = height;
                    }
                    goodsPopupWindow.setHeight(maxHeight);
                }
                // Drops down from the nav bar, so the list appears directly under it.
                goodsPopupWindow.showAsDropDown(navBar);
                break;
            case R.id.navigationBarBackImageButton:
                finish();
                break;
            case R.id.navigationBarRightButton1:
                // The share popup is created lazily on first tap and kept for reuse; each share
                // option below dismisses it.
                if (sharePopupWindow == null) {
                    sharePopupWindow = AppHelper.createSharePopup(this, this);
                }
                if (sharePopupWindow != null) {
                    sharePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.navigationBarRightButton2:
                // Logged-out users are sent to login instead. The request flips the current state:
                // v "0" when already followed, otherwise "1". FollowCallback handles the response.
                if (User.getCurrentUser().logined()) {
                    if (strategy == null) {
                        break;
                    }
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("type", "6");
                    // Reads the same intent extra that filled strategyId.
                    requestParams.put("obj_id", getIntent().getStringExtra("strategy_id"));
                    if (strategy.followed != null && strategy.followed.equals("1")) {
                        requestParams.put("v", "0");
                    } else {
                        requestParams.put("v", "1");
                    }
                    new StringBuilder("doFollow: params =>").append(requestParams.toString());
                    HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("follow"), requestParams, new FollowCallback(this));
                } else {
                    Intent en = new Intent(this, LoginActivity.class);
                    startActivity(en);
                }
                break;
            //微博分享
            case R.id.tv_sharesina:
                // Sharing needs at least one photo. A valid stored token shares at once through
                // handler message 2; otherwise SSO authorization starts, and its result returns
                // through onActivityResult and onComplete(Bundle).
                if (strategy != null && strategy.photos != null && strategy.photos.size() > 0) {
                    if (accessToken != null && accessToken.isSessionValid()) {
                        handler.sendEmptyMessage(2);
                    } else {
                        ssoHandler.authorize(this);
                    }
                }
                AppHelper.dismissPopup(sharePopupWindow);
                break;
            //微信
            case R.id.tv_shareweixinf:
                if (strategy != null && strategy.photos != null && strategy.photos.size() > 0) {
                    // The first photo's med_photo is the share image. The last argument (0 here, 1
                    // in the next case) is the only difference between the two WeChat buttons.
                    WeChatShare.shareInBackground(strategy.photos.get(0).med_photo, strategyId, strategy.title, 0);
                }
                // These shared fields are set even when no share was started because the strategy
                // has no photos.
                FieldConfig.pendingTitle = "strategy";
                FieldConfig.pendingSummary = strategyId;
                AppHelper.dismissPopup(sharePopupWindow);
                break;
            case R.id.tv_shareweixinp:
                if (strategy != null && strategy.photos != null && strategy.photos.size() > 0) {
                    WeChatShare.shareInBackground(strategy.photos.get(0).med_photo, strategyId, strategy.title, 1);
                }
                FieldConfig.pendingTitle = "strategy";
                FieldConfig.pendingSummary = strategyId;
                AppHelper.dismissPopup(sharePopupWindow);
                break;
            case R.id.tv_shareQQF:
                if (strategy != null && strategy.photos != null && strategy.photos.size() > 0) {
                    // The two QQ cases differ only in summary text and cflag (2 here, 1 below).
                    // tencent is normally created in onCreate; the else branch recreates it if it
                    // is null.
                    shareParams = new Bundle();
                    shareParams.putString("title", strategy.title);
                    shareParams.putString("targetUrl", ApiUrls.getHunterGuideUrl(strategyId));
                    shareParams.putString("summary", "www.styleapp.example");
                    shareParams.putString("imageUrl", strategy.photos.get(0).med_photo);
                    shareParams.putString("appName", "StyleApp");
                    shareParams.putInt("req_type", 1);//分享的类型
                    shareParams.putInt("cflag", 2);
                    if (tencent != null) {
                        tencent.shareToQQ(this, shareParams, this);
                    } else {
                        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                        tencent.shareToQQ(this, shareParams, this);
                    }
                }
                AppHelper.dismissPopup(sharePopupWindow);
                break;
            case R.id.tv_shareQQZone:
                if (strategy != null && strategy.photos != null && strategy.photos.size() > 0) {
                    shareParams = new Bundle();
                    shareParams.putString("title", strategy.title);
                    shareParams.putString("targetUrl", ApiUrls.getHunterGuideUrl(strategyId));
                    shareParams.putString("summary", strategy.theme_title);
                    shareParams.putString("imageUrl", strategy.photos.get(0).med_photo);
                    shareParams.putString("appName", "StyleApp");
                    shareParams.putInt("req_type", 1);//分享的类型
                    shareParams.putInt("cflag", 1);
                    if (tencent != null) {
                        tencent.shareToQQ(this, shareParams, this);
                    } else {
                        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                        tencent.shareToQQ(this, shareParams, this);
                    }
                }
                AppHelper.dismissPopup(sharePopupWindow);
                break;
            case R.id.tv_sharecancel:
                AppHelper.dismissPopup(sharePopupWindow);
                break;
        }
    }

    /**
     * Handles the Weibo authorization result. A valid token is saved so that onCreate's
     * readAccessToken can reuse it, and then the share is triggered; an invalid token does nothing
     * further.
     */
    @Override
    public void onComplete(Bundle values) {
        this.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            TokenStore.saveAccessToken(this, accessToken);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * QQ share results are ignored, unlike cancellation, which onCancel reports with a toast.
     */
    @Override
    public void onComplete(Object response) {
    }

    /**
     * Header and footer are added here, before populateViews calls setAdapter; older platform
     * versions require addHeaderView before setAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy);

        detailListView = (ListView) findViewById(R.id.strategy_detail_listview);
        navBar = findViewById(R.id.navBar);

        ImageButton backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
        titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);
        rightButton1 = (ImageButton) findViewById(R.id.navigationBarRightButton1);
        rightButton2 = (ImageButton) findViewById(R.id.navigationBarRightButton2);
        followCountTextView = (TextView) findViewById(R.id.navBarNumberTextView);
        rightButton2.setOnClickListener(this);
        rightButton1.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleTextView.setText(R.string.title_strategy);

        headerView = LayoutInflater.from(this).inflate(R.layout.header_info, detailListView, false);
        headerTitleTextView = (TextView) headerView.findViewById(R.id.header_title_textview);
        LinearLayout headerLinenear = (LinearLayout) headerView.findViewById(R.id.header_linenear);
        headerContentTextView = (TextView) headerView.findViewById(R.id.header_content_textview);
        headerContentTextView.setVisibility(View.GONE);
        headerAvatarImageView = (RoundedImageView) headerLinenear.findViewById(R.id.header_avatar_imageview);
        headerAuthorTextView = (TextView) headerLinenear.findViewById(R.id.header_author_textview);
        headerAvatarImageView.setOnClickListener(this);
        detailListView.addHeaderView(headerView);

        goodsBarLayout = (LinearLayout) findViewById(R.id.goods_bar_layout);
        goodsThumb1 = (ImageView) goodsBarLayout.findViewById(R.id.goods_thumb1);
        goodsThumb2 = (ImageView) goodsBarLayout.findViewById(R.id.goods_thumb2);
        goodsThumb3 = (ImageView) goodsBarLayout.findViewById(R.id.goods_thumb3);
        goodsDescTextView = (TextView) goodsBarLayout.findViewById(R.id.goods_desc);
        goodsBarLayout.setOnClickListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.trendinfo_bottom, null);
        footerTextView = (TextView) footerView.findViewById(R.id.textView2);
        new StringBuilder("initViews:H ").append(ScreenUtils.getScreenSize(this).y);
        new StringBuilder("initViews:W ").append(ScreenUtils.getScreenSize(this).x);
        detailListView.addFooterView(footerView);
        detailListView.setOnItemClickListener(this);

        // Shows the unfollowed icon and a blank count while the detail request is in flight.
        updateFollowState(false, null, 0);
        strategyId = getIntent().getStringExtra("strategy_id");
        subTitle = getIntent().getStringExtra("sub_title");
        String strategyId = this.strategyId;
        // Without the extra, no request is sent and strategy stays null.
        if (strategyId != null) {
            RequestParams params = new RequestParams();
            params.put("strategy_id", strategyId);
            HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("strategy"), params, new StrategyDetailCallback(this));
        }

        // Creates the Weibo SSO handler and status API from the stored token, plus the Tencent
        // instance the QQ share cases reuse.
        ssoHandler = new SsoHandler(this, CysavikApplication.authInfo);
        accessToken = TokenStore.readAccessToken(this);
        statusesApi = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    @Override
    public void onError(UiError uiError) {
    }

    /**
     * Only ids past the photo count are treated as goods rows; the index is id minus photo count
     * minus 1. With 3 photos, id 4 opens goods 0 and id 5 opens goods 1, while ids 0 to 3 are
     * ignored. If photos is null, nothing opens.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int i = (int) id;
        if (strategy.photos != null && id > strategy.photos.size()) {
            openGoodsDetail(i - strategy.photos.size() - 1);
        }
    }

    //微信分享
    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Maps the WeChat result code to a message: -4 denied, -2 cancelled, 0 success, anything else
     * unknown. The message is shown as a long toast.
     */
    @Override
    public void onResp(BaseResp resp) {
        int result = 0;
        switch (resp.errCode) {
            case -4:
                result = R.string.errcode_deny;
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case 0:
                result = R.string.errcode_success;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    /**
     * Weibo errors are ignored, so a failed authorization or share shows nothing to the user.
     */
    @Override
    public void onWeiboException(WeiboException e) {
    }
}
