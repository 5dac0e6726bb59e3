/*
 * Dispatches every click on the goods detail screen by view id. Its branches open the cart, login,
 * brand, retrieve and chat screens, show and dismiss sizePopup and noticePopup, scroll the goods
 * list to its detail rows, start WeChat and QQ shares, and post follow and size-notice requests,
 * whose replies FollowResponseHandler and NoticeAddResponseHandler apply to the activity. Actions
 * that need an account check User.getCurrentUser().logined() first and send guests to
 * LoginActivity. Branches keep their Intent, RequestParams or share Bundle in fields of the
 * activity rather than in locals.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Brand;
import com.cysavik.model.DFMessage;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.WeChatShare;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;
import cn.zalnera.HttpClientHolder;

final class GoodsClickListener implements View.OnClickListener
{
    /**
     * Screen whose fields the branches read and write; the response handlers created here reach it
     * through their parent reference.
     */
    final GoodsActivity activity;
    
    private GoodsClickListener(final GoodsActivity goodsActivity) {
        this.activity = goodsActivity;
    }
    
    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    GoodsClickListener(final GoodsActivity goodsActivity, final byte marker) {
        this(goodsActivity);
    }
    
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case com.dailyshisk.activity.R.id.backIB: {
                // Pending requests are cancelled before finishing, so their handlers don't update
                // a screen that is gone.
                HttpClientHolder.getInstance().cancelAllRequests(true);
                this.activity.finish();
                break;
            }
            case com.dailyshisk.activity.R.id.shopcartIB: {
                if (User.getCurrentUser().logined()) {
                    // Logged-in users open the cart; guests go to LoginActivity instead, and the
                    // same check guards the notice, follow and chat branches.
                    this.activity.intent = new Intent(this.activity, ShopCartActivity.class);
                    this.activity.startActivity(this.activity.intent);
                }
                else {
                    this.activity.intent = new Intent(this.activity, LoginActivity.class);
                    this.activity.startActivity(this.activity.intent);
                }
                break;
            }
            case com.dailyshisk.activity.R.id.shareIB: {
                // The null check makes a tap before sizePopup exists do nothing.
                if (this.activity.sizePopup != null) {
                    this.activity.sizePopup.showAtLocation(view, 80, 0, 0);
                }
                break;
            }
            case com.dailyshisk.activity.R.id.SizeRL_tv5: {
                // Guests are sent to LoginActivity instead of seeing noticePopup.
                if (User.getCurrentUser().logined()) {
                    if (this.activity.noticePopup != null) {
                        this.activity.noticePopup.showAtLocation(view, 80, 0, 0);
                    }
                }
                else {
                    this.activity.intent = new Intent(this.activity, LoginActivity.class);
                    this.activity.startActivity(this.activity.intent);
                }
                break;
            }
            case com.dailyshisk.activity.R.id.DetailRL_tv1: {
                // Scrolls to a fixed list position; DetailRL_tv2 below computes its target from
                // the photo count.
                this.activity.goodsList.smoothScrollToPosition(2);
                break;
            }
            case com.dailyshisk.activity.R.id.DetailRL_tv2: {
                // The target lies past every detail photo plus four more rows; with 5 detail
                // photos it scrolls to position 9.
                this.activity.goodsList.smoothScrollToPosition(this.activity.goodsInfo.detail_photos.size() + 3 + 1);
                break;
            }
            case com.dailyshisk.activity.R.id.BrandRL_RL: {
                this.activity.intent = new Intent(this.activity, CommonDescActivity.class);
                this.activity.startActivity(this.activity.intent);
                break;
            }
            case com.dailyshisk.activity.R.id.BrandRL_tv2: {
                this.activity.intent = new Intent(this.activity, RetrieveActivity.class);
                // Only brand_id identifies the brand; both names are set to empty strings before
                // the Brand is put in the Intent under "brand".
                final Brand brand = new Brand();
                brand.brand_id = this.activity.goodsInfo.brand_id;
                brand.name = "";
                brand.name_en = "";
                this.activity.intent.putExtra("brand", brand);
                this.activity.startActivity(this.activity.intent);
                break;
            }
            case com.dailyshisk.activity.R.id.notice_tv: {
                // No request is sent until a size has been chosen; the toast asks the user to pick
                // one.
                if (this.activity.selectedSize.equals("")) {
                    ToastUtils.show(this.activity, "请选择尺码！");
                    break;
                }
                final String tag = GoodsActivity.TAG;
                new StringBuilder("onClick: ").append(this.activity.selectedSize);
                // params is replaced rather than reused, so fields from an earlier follow or
                // notice request are not carried over.
                this.activity.params = new RequestParams();
                this.activity.params.put("goods_id", this.activity.goodsId);
                this.activity.params.put("size", this.activity.selectedSize);
                // The reply goes to NoticeAddResponseHandler, which closes noticePopup only when
                // the server returns code 0.
                HttpClientHolder.getInstance().post(this.activity, ApiUrls.getApiUrl("sale_notice_add"), this.activity.params, new NoticeAddResponseHandler(this));
                break;
            }
            case com.dailyshisk.activity.R.id.closeImageButton: {
                AppHelper.dismissPopup(this.activity.noticePopup);
                break;
            }
            case com.dailyshisk.activity.R.id.goodsFav_RL: {
                if (User.getCurrentUser().logined()) {
                    // Toggle the follow state
                    String followValue;
                    // The request asks for the opposite of the stored state: "0" sends "1", and
                    // any other value, "1" included, sends "0".
                    if (this.activity.goodsInfo.followed.equals("0")) {
                        followValue = "1";
                    }
                    else {
                        followValue = "0";
                    }
                    this.activity.params = new RequestParams();
                    this.activity.params.put("type", "5");
                    this.activity.params.put("obj_id", this.activity.goodsId);
                    this.activity.params.put("v", followValue);
                    // goodsInfo.followed is not changed here; FollowResponseHandler writes
                    // followValue back only after a successful reply, so a failed request leaves
                    // the state and the icon untouched.
                    HttpClientHolder.getInstance().post(this.activity, ApiUrls.getApiUrl("follow"), this.activity.params, new FollowResponseHandler(this, followValue));
                }
                else {
                    this.activity.intent = new Intent(this.activity, LoginActivity.class);
                    this.activity.startActivity(this.activity.intent);
                }
                break;
            }
            case com.dailyshisk.activity.R.id.goodsCustomer_RL: {
                if (User.getCurrentUser().logined()) {
                    // The chat target is a fixed support contact, passed to ChatActivity as a
                    // DFMessage under the key "msg".
                    this.activity.intent = new Intent(this.activity, ChatActivity.class);
                    (this.activity.dfMessage = new DFMessage()).other_avatar = "http://www.shop.example/photo/avatar/201603/66_4204_1459328324.jpg";
                    this.activity.dfMessage.other_id = "66";
                    this.activity.dfMessage.other_name = "客服";
                    this.activity.intent.putExtra("msg", this.activity.dfMessage);
                    this.activity.startActivity(this.activity.intent);
                }
                else {
                    this.activity.intent = new Intent(this.activity, LoginActivity.class);
                    this.activity.startActivity(this.activity.intent);
                }
                break;
            }
            case com.dailyshisk.activity.R.id.tv_sharesina: {
                // A stored token that is still valid skips authorisation and hands the share to
                // the activity's handler; otherwise SsoHandler starts authorisation with the
                // application's authInfo.
                if (this.activity.accessToken != null && this.activity.accessToken.isSessionValid()) {
                    this.activity.handler.sendEmptyMessage(2);
                }
                else {
                    this.activity.ssoHandler = new SsoHandler(this.activity, CysavikApplication.authInfo);
                    this.activity.ssoHandler.authorize(this.activity);
                }
                // The popup is dismissed at once in both cases, before authorisation or sharing
                // completes.
                AppHelper.dismissPopup(this.activity.sizePopup);
                break;
            }
            case com.dailyshisk.activity.R.id.tv_shareweixinf: {
                // Shares the first cover photo, so cover_photos must hold at least one entry. The
                // two WeChat buttons differ only in the fourth argument, 0 here and 1 for
                // tv_shareweixinp.
                WeChatShare.shareInBackground(this.activity.goodsInfo.cover_photos.get(0).photo, this.activity.goodsId, this.activity.goodsInfo.name, 0, 2);
                // The shared item is recorded in FieldConfig's static fields as kind "goods" with
                // the goods id as its summary.
                FieldConfig.pendingTitle = "goods";
                FieldConfig.pendingSummary = this.activity.goodsId;
                AppHelper.dismissPopup(this.activity.sizePopup);
                break;
            }
            case com.dailyshisk.activity.R.id.tv_shareweixinp: {
                // Same as the friend share above except for the fourth argument, 1.
                WeChatShare.shareInBackground(this.activity.goodsInfo.cover_photos.get(0).photo, this.activity.goodsId, this.activity.goodsInfo.name, 1, 2);
                FieldConfig.pendingTitle = "goods";
                FieldConfig.pendingSummary = this.activity.goodsId;
                AppHelper.dismissPopup(this.activity.sizePopup);
                break;
            }
            case com.dailyshisk.activity.R.id.tv_shareQQF: {
                // A fresh Bundle is built on each tap; the title joins two string resources and
                // the goods name with a colon.
                this.activity.shareBundle = new Bundle();
                this.activity.shareBundle.putString("title", this.activity.getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_commit_search_api_mtrl_alpha) + this.activity.getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_paste_mtrl_am_alpha) + ":" + this.activity.goodsInfo.name);
                this.activity.shareBundle.putString("targetUrl", ApiUrls.getGoodsUrl(this.activity.goodsId));
                this.activity.shareBundle.putString("summary", "www.shop.example");
                this.activity.shareBundle.putString("imageUrl", this.activity.goodsInfo.cover_photos.get(0).photo);
                this.activity.shareBundle.putString("appName", this.activity.getString(com.hq.adsdk.maindafa.R.drawable.abc_tab_indicator_material));
                this.activity.shareBundle.putInt("req_type", 1);
                this.activity.shareBundle.putInt("cflag", 2);
                // The Tencent instance is created on the first QQ share and kept on the activity
                // for later taps; the activity also receives the share result as the listener.
                if (this.activity.tencent != null) {
                    this.activity.tencent.shareToQQ(this.activity, this.activity.shareBundle, this.activity);
                }
                else {
                    this.activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity.getApplicationContext());
                    this.activity.tencent.shareToQQ(this.activity, this.activity.shareBundle, this.activity);
                }
                AppHelper.dismissPopup(this.activity.sizePopup);
                break;
            }
            case com.dailyshisk.activity.R.id.tv_shareQQZone: {
                this.activity.shareBundle = new Bundle();
                this.activity.shareBundle.putString("title", this.activity.getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_commit_search_api_mtrl_alpha) + this.activity.getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_paste_mtrl_am_alpha) + ":" + this.activity.goodsInfo.name);
                this.activity.shareBundle.putString("targetUrl", ApiUrls.getGoodsUrl(this.activity.goodsId));
                this.activity.shareBundle.putString("summary", "www.shop.example");
                this.activity.shareBundle.putString("imageUrl", this.activity.goodsInfo.cover_photos.get(0).photo);
                this.activity.shareBundle.putString("appName", this.activity.getString(com.hq.adsdk.maindafa.R.drawable.abc_tab_indicator_material));
                this.activity.shareBundle.putInt("req_type", 1);
                // Identical to the QQ branch above except for the "cflag" value, 1 here and 2
                // there.
                this.activity.shareBundle.putInt("cflag", 1);
                if (this.activity.tencent != null) {
                    this.activity.tencent.shareToQQ(this.activity, this.activity.shareBundle, this.activity);
                }
                else {
                    this.activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity.getApplicationContext());
                    this.activity.tencent.shareToQQ(this.activity, this.activity.shareBundle, this.activity);
                }
                AppHelper.dismissPopup(this.activity.sizePopup);
                break;
            }
            case com.dailyshisk.activity.R.id.tv_sharecancel: {
                AppHelper.dismissPopup(this.activity.sizePopup);
                break;
            }
            default:
                // Ids without a case do nothing.
                break;
        }
    }
}
