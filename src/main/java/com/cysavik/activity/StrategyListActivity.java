/*
 * Shows the list of strategies for one content item named in the launching Intent, and lets the
 * user share that item to Weibo, WeChat, QQ or QZone. onCreate reads the type, obj_id, title and
 * cover_url extras, builds the adapter over the strategies list and posts a strategy_list request
 * whose response handler receives this activity. The share targets sit in a popup that is created
 * on the first tap and reused after that. The activity is also the Weibo auth listener and the
 * Tencent UI listener, so login and share results come back through the onComplete overloads,
 * onCancel, onError and onWeiboException, with onActivityResult forwarding SDK results to them.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Strategy;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.cysavik.util.WeChatShare;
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

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyListActivity extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, WeiboAuthListener, IUiListener {

    /**
     * Content type from the "type" extra; it is also sent with the list request and used to build
     * the QQ target URL.
     */
    String contentType;
    String objectId;
    String title;
    private String coverUrl;
    ListView listView;

    StrategyListAdapter adapter;// 列表适配器

    /**
     * Passed to the adapter in onCreate; onItemClick reads from it by the clicked row id.
     */
    List<Strategy> strategies = new ArrayList<Strategy>();

    /**
     * Passed to AppHelper.reportShare after a QQ or QZone share succeeds.
     */
    String pageTag = "";
    private Tencent tencent;
    private Bundle shareParams;
    /**
     * Weibo token; while it is still valid, a Weibo share skips authorization and posts message 1
     * to the handler directly.
     */
    private Oauth2AccessToken accessToken;
    /**
     * Created only when Weibo authorization is needed, and kept so onActivityResult can hand it
     * the SSO result.
     */
    private SsoHandler ssoHandler;
    private PopupWindow sharePopup;
    /**
     * Receives message 1 once a valid Weibo token is available, both from the share button and
     * from the auth callback.
     */
    Handler handler = new StrategyListHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        // Results with request code 10100 also go to Tencent.handleResultData, with this activity
        // as the listener.
        if (requestCode == 10100) {
            Tencent.handleResultData(data, this);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationBarBackImageButton:// 返回

                finish();

                break;
            case R.id.navigationBarRightButton1:// 分享

                // The popup is built once and reused for later share taps.
                if (sharePopup == null) {
                    sharePopup = AppHelper.createSharePopup(this, this);
                }
                if (sharePopup != null) {
                    sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }

                break;
            // Weibo: a valid stored token goes straight to the handler; otherwise SSO
            // authorization starts, and its result comes back in onComplete(Bundle).
            case R.id.tv_sharesina:
                if (accessToken != null && accessToken.isSessionValid()) {
                    handler.sendEmptyMessage(1);
                } else {
                    ssoHandler = new SsoHandler(this, CysavikApplication.authInfo);
                    ssoHandler.authorize(this);
                }
                // The popup is closed at once, while authorization or sharing goes on in the
                // background.
                AppHelper.dismissPopup(sharePopup);
                break;
            case R.id.tv_shareweixinf:
                // The two WeChat cases differ only in the fourth argument to shareInBackground (0
                // here, 1 below).
                WeChatShare.shareInBackground(coverUrl, objectId, title, 0, 2);
                if (contentType.equals("theme")) {
                    FieldConfig.pendingTitle = "";
                } else {
                    FieldConfig.pendingTitle = "";
                }
                // pendingTitle and pendingSummary are static fields in FieldConfig, so these
                // values outlive this activity.
                FieldConfig.pendingSummary = objectId;
                AppHelper.dismissPopup(sharePopup);
                break;
            case R.id.tv_shareweixinp:
                WeChatShare.shareInBackground(coverUrl, objectId, title, 1, 2);
                if (contentType.equals("theme")) {
                    FieldConfig.pendingTitle = "";
                } else {
                    FieldConfig.pendingTitle = "";
                }
                FieldConfig.pendingSummary = objectId;
                AppHelper.dismissPopup(sharePopup);
                break;
            case R.id.tv_shareQQF:
                // QQ share: the bundle carries a title, a target URL built from objectId and
                // contentType, a summary, the cover image and an app name.
                shareParams = new Bundle();
                shareParams.putString("title", getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_commit_search_api_mtrl_alpha) + getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_star_black_36dp)
                        + ":" + title);
                shareParams.putString("targetUrl", ApiUrls.getHunterUrl(objectId, contentType));
                shareParams.putString("summary", "www.styleapp.example");
                shareParams.putString("imageUrl", coverUrl);
                shareParams.putString("appName", getString(com.hq.adsdk.maindafa.R.drawable.abc_tab_indicator_material));
                shareParams.putInt("req_type", 1);
                shareParams.putInt("cflag", 2);// 隐藏分享到QQ空间的按钮
                // The Tencent instance is made on first use and kept, so later shares and
                // onActivityResult use the same one.
                if (tencent != null) {
                    tencent.shareToQQ(this, shareParams, this);
                } else {
                    tencent = Tencent.createInstance("", getApplicationContext());
                    tencent.shareToQQ(this, shareParams, this);
                }
                AppHelper.dismissPopup(sharePopup);
                break;
            case R.id.tv_shareQQZone:
                // Same bundle as the QQ case; only cflag differs (1 here, 2 there).
                shareParams = new Bundle();
                shareParams.putString("title", getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_commit_search_api_mtrl_alpha) + getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_star_black_36dp)
                        + ":" + title);
                shareParams.putString("targetUrl", ApiUrls.getHunterUrl(objectId, contentType));
                shareParams.putString("summary", "www.styleapp.example");
                shareParams.putString("imageUrl", coverUrl);
                shareParams.putString("appName", getString(com.hq.adsdk.maindafa.R.drawable.abc_tab_indicator_material));
                shareParams.putInt("req_type", 1);
                shareParams.putInt("cflag", 1);
                if (tencent != null) {
                    tencent.shareToQQ(this, shareParams, this);
                } else {
                    tencent = Tencent.createInstance("", getApplicationContext());
                    tencent.shareToQQ(this, shareParams, this);
                }
                AppHelper.dismissPopup(sharePopup);
                break;

            case R.id.tv_sharecancel:
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete(Bundle values) {
        accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            TokenStore.saveAccessToken(this, accessToken);
            handler.sendEmptyMessage(1);
        } else {
            values.getString("code", "");
        }
    }

    @Override
    public void onComplete(Object response) {
        if (null == response) {
            ToastUtils.show(this, "");
            return;
        }
        JSONObject jsonResponse = null;
        try {
            jsonResponse = new JSONObject(response.toString());
            if (jsonResponse.has("")) {
                if (jsonResponse.getString("").equals("0")) {
                    ToastUtils.show(this, "");
                    AppHelper.reportShare("", pageTag, objectId, this);
                } else {
                    ToastUtils.show(this, "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_list);

        ImageButton backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);// 返回
        TextView titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);// 标题
        ImageButton shareButton = (ImageButton) findViewById(R.id.navigationBarRightButton1);// 分享
        ImageButton saveButton = (ImageButton) findViewById(R.id.navigationBarRightButton2);
        TextView markNumber = (TextView) findViewById(R.id.navBarNumberTextView);
        // The count label and the second right button are not used on this screen.
        markNumber.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);

        listView = (ListView) findViewById(R.id.strategy_listview);
        listView.setFooterDividersEnabled(false);

        adapter = new StrategyListAdapter(this, this, strategies);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);// 回退

        // The four extras come from the caller. title and coverUrl are given defaults below so the
        // share code never handles null; contentType and objectId get no default.
        contentType = getIntent().getStringExtra("type");
        objectId = getIntent().getStringExtra("obj_id");
        title = getIntent().getStringExtra("title");
        coverUrl = getIntent().getStringExtra("cover_url");
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText(R.string.title_theme);
            title = "";
        }
        if (coverUrl == null) {
            coverUrl = "";
        }

        if (contentType.equals("theme")) {
            pageTag = "";
        } else {
            pageTag = "";
        }

        new StringBuilder().append(title).append(" = ").append(objectId).append(" ").append(contentType);

        // The list request is sent only when both the type and id extras are present;
        // StrategyListResponseHandler gets this activity so it can fill the list.
        if (contentType != null && objectId != null) {
            // 建立网络连接
            RequestParams params = new RequestParams();
            params.put("obj_id", objectId);
            params.put("type", contentType);
            HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("strategy_list"), params, new StrategyListResponseHandler(this));
        }
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long resId) {

        Strategy strategy = strategies.get((int) resId);

        Intent i = new Intent(this, com.cysavik.activity.StrategyActivity.class);
        i.putExtra("strategy_id", strategy.strategy_id);
        startActivity(i);

    }

    @Override
    public void onWeiboException(WeiboException exception) {
    }

}
