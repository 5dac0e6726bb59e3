/*
 * Shows a paged list of trends for the cookbook or style passed in the launching Intent, and
 * shares that cookbook or style to Weibo, WeChat, QQ or Qzone. onCreate reads the extras, wires
 * the navigation bar and the list's header and footer views, then calls loadPage(1), whose request
 * is answered through DFTrendListResponseHandler; setupListViews attaches the optional header and
 * footer and an adapter over the shared trends list. The share popup and the Weibo and Tencent SDK
 * objects are created together on the first tap of the right navigation button, and the share
 * buttons inside the popup rely on them. Weibo results return through onActivityResult and
 * onComplete(Bundle), and QQ results through onActivityResult and onComplete(Object).
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.callback.ShareListener;
import com.cysavik.model.Sub;
import com.cysavik.model.Trend;
import com.cysavik.model.TrendCookbook;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.WeChatShare;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import net.open.PinnedHeaderListView;

import org.json.JSONException;
import org.json.JSONObject;

public class DFTrendListActivity extends AppCompatActivity implements View.OnClickListener, ShareListener {

    static final String TAG = DFTrendListActivity.class.getSimpleName();

    private View navBar;
    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton1;
    private ImageButton rightButton2;
    private TextView navBarNumberView;

    private PinnedHeaderListView listView;
    private View headerView;
    View footerView;

    int pageUnused;
    /**
     * Copied from cookbook in onCreate; stays null when no cookbook extra was passed, and loadPage
     * then leaves cookbook_id out of the request.
     */
    String cookbookId;
    private String styleId;
    /**
     * The same list instance is handed to TrendListAdapter in setupListViews.
     */
    List<Trend> trends = new ArrayList<>();
    /**
     * Records the page most recently requested by loadPage.
     */
    int currentPage;
    TrendListAdapter adapter;
    TrendCookbook cookbook;
    Sub style;
    boolean fetching = false;

    boolean enabled;

    private String titleText;
    private String seasonId;
    /**
     * Created lazily on the first share tap and reused for the rest of the activity's life.
     */
    private PopupWindow sharePopup;
    private Oauth2AccessToken accessToken;
    StatusesAPI weiboApi;
    private Tencent tencent;
    private SsoHandler ssoHandler;

    RequestListener weiboListener = new WeiboShareListener(this);
    /**
     * Both Weibo paths send message 2 here once a valid access token is held: directly from
     * onClick, or from onComplete(Bundle) after authorization.
     */
    private Handler handler = new DFTrendShareHandler(this);

    /**
     * Can be called before the popup exists, because of the null check.
     */
    private void hideSharePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /**
     * Posts the page number plus whichever of cookbook_id and style_id are set; for example
     * loadPage(1) with only a cookbook sends page=1 and cookbook_id. The response goes to
     * DFTrendListResponseHandler, which is given this activity.
     */
    final void loadPage(int page) {
        currentPage = page;

        RequestParams params = new RequestParams();
        params.put("page", page);
        if (cookbookId != null) {
            params.put("cookbook_id", cookbookId);
        }
        if (styleId != null) {
            params.put("style_id", styleId);
        }
        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("trend_list"), params, new DFTrendListResponseHandler(this));
    }

    /**
     * Header and footer are added before setAdapter; older ListView versions reject addHeaderView
     * once an adapter is set.
     */
    final void setupListViews(boolean hasPrevious, boolean hasMore) {
        if (hasPrevious) {
            listView.addHeaderView(headerView);
            String prevTitle = titleText;
            // Works because headerView was inflated with the list as parent, which gives it layout
            // params; 55dp is converted to pixels for the current screen density.
            headerView.getLayoutParams().height = DensityUtils.dpToPx(this, 55.0F);
            TextView header = (TextView) headerView.findViewById(R.id.textView);
            // Java concatenation turns a null titleText into the text null here, so the header
            // text is chosen by the null check below while the click listener receives this string
            // as built.
            String title = prevTitle + "购买攻略";
            if (prevTitle != null) {
                header.setText(new StringBuilder("查看").append(title));
            } else {
                header.setText("查看购买攻略");
            }
            Drawable left = ContextCompat.getDrawable(this, com.hq.adsdk.maindafa.R.drawable.iconTintMode);
            // The icon is sized in sp, so it scales with the user's font size like the header text
            // beside it.
            int imageSize = DensityUtils.spToPx(this, 12.0F);
            left.setBounds(0, 0, imageSize, imageSize);
            header.setCompoundDrawables(left, null, null, null);
            headerView.setOnClickListener(new DFTrendStrategyClickListener(this, title));
        }
        if (hasMore) {
            listView.addFooterView(footerView);
            ((TextView) footerView.findViewById(R.id.textView)).setText(R.string.view_more);
        }
        adapter = new TrendListAdapter(this, this, trends);
        listView.setAdapter(adapter);
    }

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
            case R.id.navigationBarBackImageButton:
                finish();
                break;
            case R.id.navigationBarRightButton1:
                // First tap creates the SSO handler, loads the stored Weibo token, and builds the
                // StatusesAPI, the Tencent instance and the popup. The Weibo share branch below
                // uses ssoHandler, which is set only here.
                if (sharePopup == null) {
                    ssoHandler = new SsoHandler(this, CysavikApplication.authInfo);
                    accessToken = com.cysavik.util.TokenStore.readAccessToken(this);
                    weiboApi = new StatusesAPI(this, "your_weibo_app_key", accessToken);
                    tencent = Tencent.createInstance("your_qq_app_id", getApplicationContext());
                    sharePopup = AppHelper.createSharePopup(this, this);
                }
                sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_sharesina:
                // A stored, unexpired token skips authorization; otherwise SSO authorization runs
                // and its result arrives in onComplete(Bundle).
                if (accessToken != null && accessToken.isSessionValid()) {
                    handler.sendEmptyMessage(2);
                } else {
                    ssoHandler.authorize(this);
                }
                hideSharePopup();
                break;
            case R.id.tv_shareweixinf:
                // With no cookbook extra, the else branch reads style, so the activity must have
                // been started with one of the two. The last argument, 0 here and 1 for the other
                // WeChat button, is the only difference between the two WeChat paths.
                if (cookbook != null) {
                    WeChatShare.shareInBackground(cookbook.cover, cookbook.cookbook_id, cookbook.cn, cookbook.en, 0);

                    // Stored in static FieldConfig fields, so they stay visible after this method
                    // returns.
                    FieldConfig.pendingTitle = "cookbook";
                    FieldConfig.pendingSummary = cookbook.cookbook_id;
                } else {
                    // Styles have no cover image, so an empty image URL is passed.
                    WeChatShare.shareInBackground("", style.style_id, style.name, style.name_en, 0);
                    FieldConfig.pendingTitle = "cookbook";
                    FieldConfig.pendingSummary = style.style_id;
                }
                hideSharePopup();
                break;
            case R.id.tv_shareweixinp:
                if (cookbook != null) {
                    WeChatShare.shareInBackground(cookbook.cover, cookbook.cookbook_id, cookbook.cn, cookbook.en, 1);

                    FieldConfig.pendingTitle="cookbook";
                    FieldConfig.pendingSummary=cookbook.cookbook_id;
                } else {
                    WeChatShare.shareInBackground("", style.style_id, style.name, style.name_en, 1);
                    FieldConfig.pendingTitle = "cookbook";
                    FieldConfig.pendingSummary = style.style_id;
                }
                hideSharePopup();
                break;
            case R.id.tv_shareQQF:
                Bundle params = new Bundle();
                if (cookbook != null) {
                    // Title and summary are the same prefixed text; a cookbook uses its own cover
                    // as the image, a style uses the site logo.
                    params.putString("title", "推荐#天天时装#趋势指南:" + cookbook.cn + " " + cookbook.en);
                    params.putString("targetUrl", ApiUrls.getTrendCookbookUrl(cookbook.cookbook_id));
                    params.putString("summary", "推荐#天天时装#趋势指南:" + cookbook.cn + " " + cookbook.en);
                    params.putString("imageUrl", cookbook.cover);
                } else {
                    params.putString("title", "推荐#天天时装#趋势指南:" + style.name + " " + style.name_en);
                    params.putString("targetUrl", ApiUrls.getTrendStyleUrl(style.style_id));
                    params.putString("summary", "推荐#天天时装#趋势指南:" + style.name + " " + style.name_en);
                    params.putString("imageUrl", ApiUrls.getSiteUrl("img/logo2.gif"));
                }
                params.putString("appName", "天天时装");
                // cflag is 2 here and 1 in the Qzone branch; apart from that the two Bundles are
                // built the same way.
                params.putInt("cflag", 2);
                params.putInt("req_type", 1);
                // tencent normally exists from the popup setup and is created here if it is still
                // null.
                if (tencent != null) {
                    tencent.shareToQQ(DFTrendListActivity.this, params, this);
                } else {
                    tencent = Tencent.createInstance("your_qq_app_id", getApplicationContext());
                    tencent.shareToQQ(DFTrendListActivity.this, params, this);
                }
                hideSharePopup();
                break;
            case R.id.tv_shareQQZone:
                Bundle paramsZone = new Bundle();
                if (cookbook != null) {
                    paramsZone.putString("title", "推荐#天天时装#趋势指南:" + cookbook.cn + " " + cookbook.en);
                    paramsZone.putString("targetUrl", ApiUrls.getTrendCookbookUrl( cookbook.cookbook_id));
                    paramsZone.putString("summary", "推荐#天天时装#趋势指南:" + cookbook.cn + " " + cookbook.en);
                    paramsZone.putString("imageUrl", cookbook.cover);
                } else {
                    paramsZone.putString("title", "推荐#天天时装#趋势指南:" + style.name + " " + style.name_en);
                    paramsZone.putString("targetUrl", ApiUrls.getTrendStyleUrl(style.style_id));
                    paramsZone.putString("summary", "推荐#天天时装#趋势指南:" + style.name + " " + style.name_en);
                    paramsZone.putString("imageUrl", ApiUrls.getSiteUrl("img/logo2.gif"));
                }

                paramsZone.putString("appName", "天天时装");
                paramsZone.putInt("cflag", 1);
                paramsZone.putInt("req_type", 1);
                if (tencent != null) {
                    tencent.shareToQQ(DFTrendListActivity.this, paramsZone, this);
                } else {
                    tencent = Tencent.createInstance("your_qq_app_id", getApplicationContext());
                    tencent.shareToQQ(DFTrendListActivity.this, paramsZone, this);
                }
                hideSharePopup();
                break;
            case R.id.tv_sharecancel:
                hideSharePopup();
                break;
        }
    }

    @Override
    public void onComplete(Bundle values) {
        accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            com.cysavik.util.TokenStore.saveAccessToken(this, accessToken);
            handler.sendEmptyMessage(2);
        } else {
            values.getString("code", "");
        }
    }

    @Override
    public void onComplete(Object o) {
        if (o == null) {
            ToastUtils.show(this, "分享失败！");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(o.toString());
            if (jsonObject.has("ret")) {
                if (jsonObject.getString("ret").equals("0")) {
                    ToastUtils.show(this, "分享成功！");
                    if (cookbook != null) {
                        AppHelper.reportShare("weixin", "cookbook", cookbook.cookbook_id, this);
                    } else {
                        AppHelper.reportShare("weixin", "cookbook", style.style_id, this);
                    }
                } else {
                    ToastUtils.show(this, "分享失败！");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dftrend_list);

        titleText = getIntent().getStringExtra("title");
        cookbook = getIntent().getParcelableExtra("COOKBOOK");
        seasonId = getIntent().getStringExtra("season_id");
        style = getIntent().getParcelableExtra("STYLE");

        if (cookbook != null) {
            cookbookId = cookbook.cookbook_id;
        }

        if (style != null) {
            styleId = style.style_id;
        }

        // setup navigation bar
        navBar = findViewById(R.id.navBar);
        backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
        titleView = (TextView) findViewById(R.id.navigationBarTitleTextView);
        rightButton1 = (ImageButton) findViewById(R.id.navigationBarRightButton1);
        rightButton2 = (ImageButton) findViewById(R.id.navigationBarRightButton2);
        navBarNumberView = (TextView) findViewById(R.id.navBarNumberTextView);

        // Only the first right button (share) and the back button are visible.
        rightButton2.setVisibility(View.INVISIBLE);
        navBarNumberView.setVisibility(View.INVISIBLE);

        rightButton2.setOnClickListener(this);
        rightButton1.setOnClickListener(this);
        backButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            titleView.setText(R.string.title_cookbook);
        }


        // setup list
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedheader_listview);
        // Header and footer use the same layout; passing the list as parent without attaching
        // gives them layout params, which setupListViews resizes.
        headerView = getLayoutInflater().inflate(R.layout.header_footer_trend_list, listView, false);

        footerView = getLayoutInflater().inflate(R.layout.header_footer_trend_list, listView, false);
        // Footer taps are handled by DFTrendNextPageListener.
        footerView.setOnClickListener(new DFTrendNextPageListener(this));
        listView.setOnItemClickListener(new DFTrendListItemClickListener(this));

        // The first page is requested only after every view and listener above exists.
        loadPage(1);
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onWeiboException(WeiboException e) {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;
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
}
