/*
 * Hosts a three-page home screen whose header reflects login, cart and message state. onCreate
 * sizes the tabs, reads the app version and registers a local broadcast receiver. It then builds
 * the pager with the timeline, trend and more fragments in that order, and posts the push token.
 * Tab taps, pager page changes and tab-layout selections all lead to moveIndicator, which slides
 * an underline from the tab at currentPage to the chosen one. Login, logout, profile, cart and
 * message broadcasts arrive through onIntent and redraw the header from the current user, while
 * onDone requests version data from the server.
 */
package com.cysavik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.ScreenUtils;

import com.cysavik.callback.Callback;
import com.cysavik.fragment.MoreFragment;
import com.cysavik.fragment.TimelineFragment;
import com.cysavik.fragment.TrendCookbookFragment;
import com.cysavik.model.GlobalData;
import com.cysavik.model.User;
import com.cysavik.receiver.DFBroadcastReceiver;
import com.cysavik.receiver.IntentListener;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DFHomeActivity extends AppCompatActivity implements OnPageChangeListener,
        View.OnClickListener, Callback, IntentListener, OnTabSelectListener {
    TimelineFragment selectedFragment;
    private ViewPager viewPager;
    private DFHomePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private ImageButton leftButton;
    private ImageButton searchButton;
    private ImageButton shopCartButton;
    private View lineView;
    private ImageView avatarImageView;
    private ImageView dotImageView;
    private ImageView cartDotImageView;
    String versionName;
    private TextView versionTextView;
    private TextView contentTextView;
    private TextView updateButton;
    private TextView cancelButton;
    private View selectedIndicatorView;
    MoreFragment moreFragment;
    TrendCookbookFragment trendFragment;
    PopupWindow updatePopup;
    private DFBroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * A third of the screen width in pixels, set in onCreate before the first moveIndicator call.
     */
    private int tabWidth;
    /**
     * Set on the first resume with page 0 showing, so the offline alert appears at most once per
     * activity instance.
     */
    private boolean networkChecked = false;
    int currentPage = 0;

    /**
     * Each x is the left edge of a tab plus half the space the underline leaves free. On a 1080 px
     * screen tabWidth is 360; if lineWidth is 105, (360 - 105) / 2 is 127 in integer math, so
     * moving from page 0 to 2 animates from 127 to 847. The start uses currentPage, which this
     * method does not change; the target position is handed to the animation listener.
     */
    private void moveIndicator(int position) {
        float startX = currentPage * tabWidth + (tabWidth - lineWidth) / 2;
        float endX = position * tabWidth + (tabWidth - lineWidth) / 2;
        TranslateAnimation animation = new TranslateAnimation(startX, endX, 0,
                0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        animation.setAnimationListener(new DFHomeAnimationListener(this, position));
        selectedIndicatorView.startAnimation(animation);
    }

    /**
     * When logged in, the avatar replaces the left button, the cart button and its dot show only
     * when the cart count is above zero, and the message dot is recomputed. When logged out,
     * everything but the left button is hidden.
     */
    private void updateLoginState(boolean logined) {
        if (logined) {
            leftButton.setVisibility(View.INVISIBLE);
            avatarImageView.setVisibility(View.VISIBLE);
            // 18 dp is converted to pixels for the current density before being passed to the
            // rounded placeholder options.
            int padding = DensityUtils.dpToPx(this, 18.0F);
            ImageLoader.getInstance().displayImage(User.getCurrentUser().getAvatar(), this.avatarImageView, ImageOptions.createPlaceholderRoundedOptions(com.hq.adsdk.maindafa.R.drawable.keylines, padding));
            if (User.getCurrentUser().getCart_items() > 0) {
                shopCartButton.setVisibility(View.VISIBLE);
                cartDotImageView.setVisibility(View.VISIBLE);
            } else {
                shopCartButton.setVisibility(View.INVISIBLE);
                cartDotImageView.setVisibility(View.INVISIBLE);
            }
            updateMsgDot();
        } else {
            leftButton.setVisibility(View.VISIBLE);
            avatarImageView.setVisibility(View.INVISIBLE);
            dotImageView.setVisibility(View.INVISIBLE);
            shopCartButton.setVisibility(View.INVISIBLE);
            cartDotImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateMsgDot() {
        // The dot shows when either total is positive. For example, msg_cnt 0, noti_cnt 2 and
        // msg_count 0 shows it, while all three at zero hide it.
        if (User.getCurrentUser().getMsg_cnt() + User.getCurrentUser().getNoti_cnt() > 0 || User.getCurrentUser().getMsg_count() > 0) {
            dotImageView.setVisibility(View.VISIBLE);
        } else {
            dotImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void uploadPushToken() {
        // Without a push channel id nothing is sent. The user id is added only for a logged-in
        // user, so a guest's token is posted without one.
        if (TextUtils.isEmpty(GlobalData.channelId)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", GlobalData.channelId);
        if (User.getCurrentUser().logined()) {
            params.put("user_id", User.getCurrentUser().getUserId());
        }
        params.put("type", 3);
        // versionName stays null if the package lookup in onCreate failed.
        params.put("app_ver", versionName);
        params.put("os_ver", android.os.Build.VERSION.RELEASE);
        params.put("dname", android.os.Build.MODEL);
        new StringBuilder("::").append(params.toString());
        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("iostoken"), params, new DFHomeEmptyResponseHandler(this));
    }


    /**
     * Sends android=1 to the version endpoint; the reply is left to the update response handler
     * built with this activity.
     */
    @Override
    public final void onDone() {
        RequestParams params = new RequestParams();
        params.put("android", 1);
        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("version"), params, new DFHomeUpdateResponseHandler(this));
    }

    public final void showUpdateDialog(String version, String updateUrl) {
        View contentView = getLayoutInflater().inflate(R.layout.cysavik_update, null, false);
        // -1 for width and height is MATCH_PARENT, so the popup covers the whole window, and being
        // focusable lets it take key and touch focus. This method builds it and wires its buttons
        // with the given version and update URL. It is kept in updatePopup so it stays reachable
        // from this activity after the method returns.
        updatePopup = new PopupWindow(contentView);
        updatePopup.setWidth(-1);
        updatePopup.setHeight(-1);
        updatePopup.setFocusable(true);
        contentView.setOnTouchListener(new DFHomeTouchListener(this));
        versionTextView = (TextView) contentView.findViewById(R.id.tv_ver);
        contentTextView = (TextView) contentView.findViewById(R.id.tv_content);
        versionTextView.setText(version);
        updateButton = (TextView) contentView.findViewById(R.id.tv_update);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new DFHomePopupCloseListener(this));
        updateButton.setOnClickListener(new DFHomeUpdateClickListener(this, updateUrl));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_imageview:
            case R.id.left_button:
                Intent intent = new Intent();
                intent.setClass(this, MyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_trend:
                viewPager.setCurrentItem(1);
                break;
            case R.id.search_button:
                Intent intentSearch = new Intent();
                intentSearch.setClass(this, SearchGuideActivity.class);
                startActivity(intentSearch);
                break;
            case R.id.shopcart_button:
                startActivity(new Intent(this, ShopCartActivity.class));
                break;
            // Each tab label starts the indicator animation and then animates the pager to the
            // matching page. The page index follows the fragment order set in onCreate.
            case R.id.tv_more:
                moveIndicator(2);
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.tv_selected:
                moveIndicator(0);
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_trend:
                moveIndicator(1);
                viewPager.setCurrentItem(1, true);
                break;
        }
    }

    private int lineWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dfhome);
        // Both sizes are computed first because moveIndicator near the end of onCreate uses them;
        // lineWidth is 35 dp converted to pixels.
        tabWidth = ScreenUtils.getScreenSize(this).x / 3;
        lineWidth = DensityUtils.dpToPx(this, 35.0F);
        new StringBuilder("onCreate: ").append(tabWidth).append("line Width:").append(lineWidth);
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // The receiver is built with this activity and registered for six user and cart actions;
        // onDestroy unregisters it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver = new DFBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.cysavik.user.LOGIN");
        intentFilter.addAction("cn.cysavik.user.LOGOUT");
        intentFilter.addAction("cn.cysavik.user.UPDATE_PROFILE");
        intentFilter.addAction("cn.cysavik.user.RESTART_SESSION");
        intentFilter.addAction("cn.cysavik.shopcart.UPDATE");
        intentFilter.addAction("cn.cysavik.user.MSG_READ");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        viewPager = (ViewPager) findViewById(R.id.pager);
        leftButton = (ImageButton) findViewById(R.id.left_button);
        searchButton = (ImageButton) findViewById(R.id.search_button);
        shopCartButton = (ImageButton) findViewById(R.id.shopcart_button);
        lineView = findViewById(R.id.view_line);
        avatarImageView = (ImageView) findViewById(R.id.avatar_imageview);
        dotImageView = (ImageView) findViewById(R.id.dot_imageview);
        cartDotImageView = (ImageView) findViewById(R.id.cartdot_imageview);
        viewPager.addOnPageChangeListener(this);
        searchButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        avatarImageView.setOnClickListener(this);
        shopCartButton.setOnClickListener(this);
        findViewById(R.id.tv_selected).setOnClickListener(this);
        findViewById(R.id.tv_trend).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        selectedIndicatorView = findViewById(R.id.view_selected);
        // List order fixes the page indexes: 0 is timeline, 1 is trend and 2 is more, matching the
        // tv_selected, tv_trend and tv_more clicks.
        fragments = new ArrayList<Fragment>();
        selectedFragment = new TimelineFragment();
        fragments.add(selectedFragment);
        trendFragment = new TrendCookbookFragment();
        fragments.add(trendFragment);
        moreFragment = new MoreFragment();
        fragments.add(moreFragment);
        pagerAdapter = new DFHomePagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        searchButton.setBackgroundResource(R.drawable.search_selector);
        // Both views start GONE and are then set by updateLoginState. With currentPage still 0,
        // moveIndicator(0) animates from and to the first tab, placing the underline there.
        dotImageView.setVisibility(View.GONE);
        avatarImageView.setVisibility(View.GONE);
        moveIndicator(0);
        updateLoginState(User.getCurrentUser().logined());
        GlobalData.getAllCityList(this);
        uploadPushToken();
    }

    @Override
    public void onIntent(Intent intent) {
        String action = intent.getAction();
        // LOGIN redraws only if the user really is logged in, and then sends the token again so
        // that it carries the user id. LOGOUT re-reads the login state instead of assuming it is
        // false.
        if (action != null && action.equals("cn.cysavik.user.LOGIN")) {
            if (User.getCurrentUser().logined()) {
                updateLoginState(true);
                uploadPushToken();
            }
        } else if (action != null && action.equals("cn.cysavik.user.LOGOUT")) {
            updateLoginState(User.getCurrentUser().logined());
        } else if (action != null && action.equals("cn.cysavik.user.UPDATE_PROFILE")) {
            int padding = DensityUtils.dpToPx(this, 18.0F);
            ImageLoader.getInstance().displayImage(User.getCurrentUser().getAvatar(), avatarImageView,  ImageOptions.createPlaceholderRoundedOptions(com.hq.adsdk.maindafa.R.drawable.keylines, padding));
        } else if ("cn.cysavik.shopcart.UPDATE".equals(action)) {
            new StringBuilder("onDFBroadcastReceive: ").append(User.getCurrentUser().getCart_items());
            // Cart visibility follows the count alone, with 0 hiding both the button and its dot;
            // unlike updateLoginState, this branch does not check login.
            boolean show = User.getCurrentUser().getCart_items() > 0;
            shopCartButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            cartDotImageView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        } else if ("cn.cysavik.user.MSG_READ".equals(action) && User.getCurrentUser().logined()) {
            // The message dot is redrawn only for a logged-in user. Actions that match no branch,
            // such as RESTART_SESSION, change nothing here.
            updateMsgDot();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the local broadcast manager no longer holds
        // this receiver once the activity is destroyed.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 2 move the indicator; any other position is ignored.
        switch (position) {
            case 0:
                moveIndicator(0);
                break;
            case 1:
                moveIndicator(1);
                break;
            case 2:
                moveIndicator(2);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume while page 0 is current runs the check. A null active network
        // means there is no connection, and an alert is shown.
        if (currentPage == 0 && !networkChecked) {
            networkChecked = true;
            NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null) {
                new AlertDialog.Builder(this).setMessage(com.hq.adsdk.maindafa.R.drawable.abc_spinner_textfield_background_material).show();
            }
        }
    }

    @Override
    public void onTabReselect(int tabPosition) {
    }

    @Override
    public void onTabSelect(int tabPosition) {
        // When the page actually changes, the pager fires onPageSelected, which moves the
        // indicator.
        viewPager.setCurrentItem(tabPosition);
    }
}
