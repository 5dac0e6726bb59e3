/*
 * Shows one lookbook as a cover followed by a horizontal strip of item photos, with actions to
 * favorite it, comment, report it, share it to Weibo, WeChat or QQ, and save its images for
 * offline viewing. Lookbook data comes from a saved JSON text file when the id is already in the
 * local "lookbook" table, from a local row when the lookbook is being created, or otherwise from
 * the "lookbook_items" request that setDatas posts and onDataLoaded parses. Network replies,
 * orientation changes and download progress all reach the UI through handler message codes.
 * initDatas reads views found in initViews, so initViews must run first. loadedCount is shared
 * between the download code and the load button: it reaches the item count plus one only when
 * every step has been issued.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.adapter.LookbookAdapter;
import com.cysavik.callback.ShareListener;
import com.cysavik.model.GlobalData;
import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookInfo;
import com.cysavik.model.LookbookItem;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.cysavik.util.WeChatShare;
import com.cysavik.views.CenterLockHorizontalScrollview;
import com.cysavik.views.HorizontalListView;
import com.cysavik.views.HorizontalSListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.data.DatafieldBean;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.FileUtils;
import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cn.zalnera.ApiUrls;
import cn.zalnera.AppHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdapterView.OnItemClickListener so that tapping a strip item opens the image grid,
 * and ShareListener so that Weibo, QQ and WeChat callbacks arrive here.
 */
public class LookbookItemsActivity extends BaseActivity implements AdapterView.OnItemClickListener, ShareListener
{

    /**
     * Item sizes are fixed fractions of the screen width, computed once when the class loads. For
     * a width of 1080 px: small 810, large 1215, medium 864 and thumb 540. Portrait mode uses
     * small and large; other orientations use thumb and medium.
     */
    private static final int smallItemSize = (int) (CysavikApplication.screenWidth * 0.75);
    static final int largeItemSize = (int) (CysavikApplication.screenWidth * 1.5 * 0.75);
    static final int mediumItemSize = (int) (CysavikApplication.screenWidth*0.8);
    private static final int thumbItemSize = (int) (CysavikApplication.screenWidth*0.5);

    /**
     * Page count passed in as the "pcnt" intent extra.
     */
    String pageCount;
    RelativeLayout tagLayout;
    ImageButton loadButton;
    ImageButton favoriteButton;
    HorizontalListView itemList;
    int orientation;
    TextView sourceText;
    TextView accountText;
    CenterLockHorizontalScrollview scrollView;
    Map<String,Object> localRow;
    Map<String,Object> currentRow;
    List<Map<String,Object>> localRows;
    Map<String,Object> queryParams;
    ImageButton backButton;
    /**
     * True when the activity was opened with the "create" extra. The lookbook then comes from the
     * local database rather than the network, and the source and report entries are hidden.
     */
    boolean creating;
    private SQLiteManager localDb;
    String itemsJson;
    HorizontalSListView listView;
    TextView favoriteCountText;
    RelativeLayout.LayoutParams listParams;
    SQLiteManager cacheDb;
    private ImageButton shareButton;
    SQLiteManager lookbookDb;
    LinearLayout loadLayout;
    PopupWindow sharePopup;
    LinearLayout menuLayout;
    SharedPreferences userPrefs;
    List<Map<String,Object>> unusedRows;
    List<LookbookItem> items;
    PopupWindow morePopup;
    String photoId;
    LookbookAdapter adapter;
    LookbookInfo lookbookInfo;
    ImageView coverView;
    private Bundle qqParams;
    private TextView titleView;
    private boolean downloading;
    private ImageView loadingView;
    private ImageButton moreButton;
    private TextView moreText;
    private TextView shareText;
    private TextView loadText;
    private TextView reportText;
    private TextView cancelText;
    private TextView sinaShareText;
    private TextView weixinFriendText;
    private TextView weixinCircleText;
    private TextView qqFriendText;
    private TextView qqZoneText;
    private TextView shareCancelText;
    private View moreView;
    private View shareView;
    private View loadView;
    private View reportView;
    private View sourceView;
    private String lookbookId;
    private String favoriteValue;
    private int pageNumber = 1;
    /**
     * Sent as the "lookbook" and "thumb" parameters of the lookbook_items request, together with
     * the next field.
     */
    private String lookbookFlag = "1";
    private String thumbFlag = "1";
    private List<Map<String, Object>> lookbookRows;
    private DatafieldBean lookbookField;
    private Map<String,Object> tagRow;
    private DatafieldBean tagField;
    private List<Map<String,Object>> tagRows;
    private Message favoriteMessage;
    /**
     * Strip position to move to after returning from the image grid or from comments. Index 0 is
     * the cover, so item k is position k+1.
     */
    int currentIndex = 0;
    /**
     * Counters kept on the activity for the image save listeners; this class does not change them.
     */
    int imageLoadCount = 0;
    int failedLoadCount = 0;
    private RelativeLayout backgroundLayout;
    private RelativeLayout shareLayout;
    private SQLiteManager tagDb;
    private String shareId;
    private Boolean isUpdate;
    /**
     * Receives every message code this activity sends: 0 after lookbook data is ready, 3 to move
     * to currentIndex, 4 and 5 for favorite and report replies, 6 after Weibo login, 7 per
     * download step, 8 when a finished download is stored, and the orientation constants from
     * onConfigurationChanged.
     */
    Handler handler = new LookbookHandler(this);
    private boolean running = true;
    /**
     * Set by onTouchEvent once any touch reaches the activity. It is never cleared here.
     */
    private boolean touched = false;
    ProgressBar progressBar;
    /**
     * Remembered strip position for this lookbook. It is -1 until findTagPosition finds a saved
     * row. onPause writes it back only when it is greater than 2.
     */
    int tagPosition = -1;
    /**
     * Records whether a lookbook_tag row already exists, so onPause can choose between updating
     * that row and adding a new one.
     */
    private boolean hasTag = false;

    /**
     * Listener for Weibo requests, created with this activity so that it can reach the activity's
     * state.
     */
    private RequestListener weiboListener = new LookbookItemsShareListener(this);

    // 只读取图片尺寸，返回 "宽,高"
    static String getImageSize(String path)
    {
        // Setting inJustDecodeBounds makes decodeFile read only the image header. No pixel memory
        // is allocated, and only outWidth and outHeight are filled in.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        new StringBuilder("Bitmap Height == ").append(options.outHeight);
        return options.outWidth + "," + options.outHeight;
    }

    /**
     * Either popup may be open, so every menu action calls this to close both. The null checks
     * cover calls made before initViews has built the popups.
     */
    final void dismissPopups()
    {
        if (morePopup != null)
            morePopup.dismiss();
        if (sharePopup != null)
            sharePopup.dismiss();
    }

    /**
     * Scans the rows loaded from lookbook_tag in initDatas, so tagRows must be non-null. It
     * returns the stored position of the first row whose lookbook_id equals lookbookId, or -1 when
     * no row matches. The field tagRow is left holding the last row examined.
     */
    private int findTagPosition()
    {
        int count = tagRows.size();
        for (int i=0;i<count;i++) {
            tagRow = tagRows.get(i);
            if (tagRow.get("lookbook_id").toString().equals(lookbookId)) {
                return Integer.valueOf(tagRow.get("position").toString());
            }
        }

        return -1;
    }

    int loadedCount = 0;
    /**
     * Issues the image saves step by step and resumes from loadedCount, so a paused run continues
     * where it stopped. Step 0 saves the cover and the author avatar, and step k saves item k-1.
     * With 3 items the steps run 0 to 3 and loadedCount ends at 4, which equals item.size()+1.
     * ImageLoader.loadImage is asynchronous, so the counter tracks requests issued rather than
     * files written.
     */
    final void downloadImages()
    {
        File folder = new File(GlobalData.StoragePath);
        int count = loadedCount;
        // The save listeners write under StoragePath, so the folder must exist before the first
        // request is issued.
        if (!folder.exists())
            folder.mkdirs();
        // The downloading flag is checked before each step, so a pause from the load button stops
        // the loop after the step in progress.
        for(;count < lookbookInfo.item.size()+1 && downloading;count++) {
            if (count==0 && !StringUtils.isEmpty(lookbookInfo.lookbook.cover)) {
                String url = lookbookInfo.lookbook.cover;
                ImageLoader.getInstance().loadImage(url,new CoverSaveListener(this));
            }
            else if (count > 0 && !StringUtils.isEmpty(lookbookInfo.item.get(count-1).photo)) {
                String url = lookbookInfo.item.get(count - 1).photo;
                // The item index is passed to the listener so that each photo can be stored
                // against its own item.
                ImageLoader.getInstance().loadImage(url,new ItemPhotoSaveListener(this,count-1));
            }
            if (count == 0 && !StringUtils.isEmpty(lookbookInfo.lookbook.uavatar)) {
                String url = lookbookInfo.lookbook.uavatar;
                ImageLoader.getInstance().loadImage(url,new AvatarSaveListener(this));
            }
            loadedCount++;
            // Message 7 is sent once per step, so the handler sees every increment of loadedCount.
            handler.sendEmptyMessage(7);
        }
    }

    static void showTagLayout(LookbookItemsActivity activity)
    {
        // The animation is attached to the tag overlay as it becomes visible.
        activity.tagLayout.setVisibility(View.VISIBLE);
        activity.tagLayout.setAnimation(AnimationUtils.loadAnimation(activity,
                com.hq.adsdk.maindafa.R.anim.accent_material_light));
        // HideAnimationRunnable runs 1.5 s after the tag layout is shown.
        activity.handler.postDelayed(new HideAnimationRunnable(activity), 1500L);
    }

    static void postDelayedAction(LookbookItemsActivity activity)
    {
        // Hands the bind work to LookbookLoadedRunnable on the UI thread after a 500 ms delay.
        activity.handler.postDelayed(new LookbookLoadedRunnable(activity), 500L);
    }

    // Binds the loaded items to the strip, half a second after the cover is shown.
    final void loadItems()
    {
        postDelayedAction(this);
    }

    // The items are bound, so the loading spinner started in initDatas stops.
    final void onAdapterSet()
    {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * Returns the horizontal pixel offset at which strip position starts, where position 0 is the
     * cover. Any later position first adds one thumb slot plus a 20 px gap for the cover, then
     * adds the width of each item before it. Items with an empty or negative type, or a
     * non-positive width or height, take a thumb slot. Other items are scaled to the item height
     * as itemSize*(width+30)/height+1.
     */
    public final int getItemOffset(int position) {
        int offset=0;
        int thumbSize = thumbItemSize;
        int itemSize = mediumItemSize;
        // Example for a 1080 px portrait screen, where thumbSize is 810 and itemSize is 1215.
        // Position 2 starts at 830, then item 0 at 600x800 adds 1215*630/800+1 = 957, for an
        // offset of 1787.
        if (isPortrait()) {
            thumbSize = smallItemSize;
            itemSize = largeItemSize;
        }

        if (position > 0)
            offset = thumbSize + 20;
        // The loop stops at the item count as well, so a position past the end does not read
        // beyond the list. The width, height and type strings must parse as integers. An empty
        // type short-circuits before any parsing.
        for (int i=0;i<position-1 && i < lookbookInfo.item.size();i++) {
            if (StringUtils.isEmpty(lookbookInfo.item.get(i).type) || Integer.valueOf(lookbookInfo.item.get(i).type) < 0 ||
                    Integer.valueOf(lookbookInfo.item.get(i).width) <= 0 || Integer.valueOf(lookbookInfo.item.get(i).height) <= 0)
                offset += thumbSize + 20;
            else
                offset += itemSize * (Integer.valueOf(lookbookInfo.item.get(i).width) + 30) / Integer.valueOf(lookbookInfo.item.get(i).height) + 1;
        }
        return offset;
    }

    @Override
    public final void onDataLoaded(String pagename, String json) {
        if (pagename.equals("lookbook_items")) {
            // The raw reply is kept even when parsing fails.
            itemsJson = json;
            try {
                Gson gson = new Gson();
                Type listtype = new LookbookInfoReloadTypeToken(this)
                        .getType();
                JSONResult rootObject = gson.fromJson(json, listtype);
                // lookbookInfo is replaced only when the reply parses and its code is 0. Otherwise
                // the previous value stays.
                if (rootObject != null && rootObject.code == 0) {
                    lookbookInfo = (LookbookInfo)rootObject.data;
                }
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
            // Message 0 is sent even after a parse error, so the handler always runs once the
            // reply arrives.
            handler.sendEmptyMessage(0);
        }
        else if (pagename.equals("favorite"))
        {
            // The favorite and report replies are passed unparsed, as the obj of messages 4 and 5,
            // and are handled on the handler's thread.
            favoriteMessage = Message.obtain();
            favoriteMessage.what = 4;
            favoriteMessage.obj = json;
            handler.sendMessage(favoriteMessage);
        }
        else if (pagename.equals("report"))
        {
            favoriteMessage = Message.obtain();
            favoriteMessage.what = 5;
            favoriteMessage.obj = json;
            handler.sendMessage(favoriteMessage);
        }
    }

    /**
     * Compares the current display size rather than the configuration. A square display therefore
     * counts as landscape.
     */
    public final boolean isPortrait() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size.y > size.x;
    }

    @Override
    public void initDatas() {
        lookbookId = getIntent().getStringExtra("lookbook_id");
        // Shares use the lookbook id by default. When the lookbook is being created, the id may be
        // replaced below by the one stored in the local row.
        shareId = lookbookId;
        photoId = getIntent().getStringExtra("photo_id");
        creating = getIntent().getBooleanExtra("create",false);
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        // These views belong to the more popup built in initViews, so that popup must already
        // exist.
        if (creating) {
            sourceText.setVisibility(View.GONE);
            sourceView.setVisibility(View.GONE);
            reportText.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        }

        pageCount = getIntent().getStringExtra("pcnt");
        startLoadingAnimation(loadingView);
        userPrefs = getSharedPreferences("userinfo", MODE_APPEND);
        items = new ArrayList<>();

        lookbookField = new DatafieldBean();
        lookbookField.table = "lookbook";
        lookbookField.listfield = new ArrayList<>();
        lookbookField.listfield.add("lookbook_id");
        lookbookField.listfield.add("title");
        lookbookField.listfield.add("uname");
        lookbookField.listfield.add("pcnt");
        // onSetup is called on each SQLiteManager before it is read from or written to.
        lookbookDb = new SQLiteManager(this,lookbookField);
        lookbookDb.onSetup();
        localDb = new SQLiteManager(this,FieldConfig.lookbookIdBean);
        localDb.onSetup();
        cacheDb = new SQLiteManager(this,FieldConfig.lookbookBean);
        cacheDb.onSetup();

        tagField = new DatafieldBean();
        tagField.table = "lookbook_tag";
        tagField.listfield = new ArrayList<>();
        tagField.listfield.add("lookbook_id");
        tagField.listfield.add("position");
        tagDb = new SQLiteManager(this,tagField);
        tagDb.onSetup();
        // Loaded once here, and searched later by findTagPosition.
        tagRows = tagDb.ReadAll();

        lookbookRows = lookbookDb.ReadAll();
        if (lookbookRows != null && lookbookRows.size() > 0) {
            for (int i = 0;i<lookbookRows.size();i++)
            {
                // A lookbook listed in the local table was saved earlier. Its JSON is read from
                // StoragePath/<id>/<id>.txt instead of being fetched.
                if (lookbookRows.get(i).get("lookbook_id").equals(lookbookId)) {
                    String internalPath = FileUtils.readFile(GlobalData.StoragePath + lookbookId + "/" + lookbookId + ".txt", "utf8").toString();
                    Gson gson = new Gson();
                    Type typeToken = new LookbookInfoTypeToken(this)
                            .getType();
                    JSONResult rootObject = gson.fromJson(internalPath, typeToken);
                    if (rootObject.data != null)
                        lookbookInfo = (LookbookInfo)rootObject.data;
                    handler.sendEmptyMessage(0);
                    // Marking all item.size()+1 steps as done makes the load button ignore further
                    // presses. Because loadedCount is now non-zero, setDatas also skips the
                    // network request.
                    if (lookbookInfo != null && lookbookInfo.item!=null && lookbookInfo.lookbook!=null)
                        loadedCount = lookbookInfo.item.size()+1;
                    loadButton.setImageResource(com.dailyshisk.activity.R.drawable.offlined);
                    break;
                }
            }
        }

        accountText.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);

        // The saved strip position is restored only when no specific photo was requested. hasTag
        // then tells onPause whether a row already exists.
        if (StringUtils.isEmpty(photoId))
        {
            tagPosition = findTagPosition();
            if (tagPosition >= 0)
                hasTag = true;
            new StringBuilder().append(tagPosition);
        }
        // Builds a new LookbookInfo from the local lookbook row that matches this id and the
        // current user. A null cover becomes an empty string. Items are loaded one second later by
        // ItemLoadRunnable.
        if (creating) {
            shareLayout.setVisibility(View.GONE);
            queryParams = new HashMap<>();
            queryParams.put("_id", lookbookId);
            queryParams.put("lookbook_id",lookbookId);
            queryParams.put("user_id", User.getCurrentUser().getUserId());
            localRows = localDb.SearchAll(queryParams, "_id", "user_id", null, false, "");
            lookbookInfo = new LookbookInfo();

            if (localRows != null && localRows.size() > 0) {
                localRow = localRows.get(0);
                lookbookInfo.lookbook.cover = ObjectUtils.isEquals(localRow.get("cover"), null) ? "" : localRow.get("cover").toString();

                lookbookInfo.lookbook.title = localRow.get("title").toString();
                if (localRows.get(0).get("lookbook_id") != null)
                    shareId = localRows.get(0).get("lookbook_id").toString();
            }
            handler.postDelayed(new ItemLoadRunnable(this),1000);
        }

    }

    @Override
    public void initViews() {
        backgroundLayout = (RelativeLayout)findViewById(com.dailyshisk.activity.R.id.rl_background);
        shareLayout = (RelativeLayout)findViewById(com.dailyshisk.activity.R.id.rl_share);
        coverView = (ImageView)findViewById(com.dailyshisk.activity.R.id.iv_cover);
        titleView = (TextView)findViewById(com.dailyshisk.activity.R.id.tv_title);
        backButton = (ImageButton)findViewById(com.dailyshisk.activity.R.id.ibtn_back);
        itemList = (HorizontalListView)findViewById(com.dailyshisk.activity.R.id.lv_items);
        scrollView = (CenterLockHorizontalScrollview)findViewById(com.dailyshisk.activity.R.id.scrollView);
        menuLayout = (LinearLayout)findViewById(com.dailyshisk.activity.R.id.ll_menus);
        shareButton = (ImageButton)findViewById(com.dailyshisk.activity.R.id.ibtn_share);
        favoriteButton = (ImageButton)findViewById(com.dailyshisk.activity.R.id.ibtn_favrite);
        favoriteCountText = (TextView)findViewById(com.dailyshisk.activity.R.id.tv_favrite_cnt);
        loadButton = (ImageButton)findViewById(com.dailyshisk.activity.R.id.ibtn_load);
        moreButton = (ImageButton)findViewById(com.dailyshisk.activity.R.id.ibtn_more);
        accountText = (TextView)findViewById(com.dailyshisk.activity.R.id.tv_account);
        progressBar = (ProgressBar)findViewById(com.dailyshisk.activity.R.id.pg_lookbook);
        loadLayout = (LinearLayout)findViewById(com.dailyshisk.activity.R.id.ll_load);
        loadingView = (ImageView)findViewById(com.dailyshisk.activity.R.id.iv_loading);
        tagLayout = (RelativeLayout)findViewById(com.dailyshisk.activity.R.id.rl_tag);
        listView = (HorizontalSListView)findViewById(com.dailyshisk.activity.R.id.listview);

        //更多popup
        View popFrame = getLayoutInflater().inflate(com.dailyshisk.activity.R.layout.lookbook_more, null, false);
        // Focusable, so the popup receives touches and the back key while it is shown.
        morePopup = new PopupWindow(popFrame);
        morePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setFocusable(true);
        popFrame.setOnTouchListener(new FirstPopupTouchListener(this));
        moreText = (TextView)popFrame.findViewById(com.dailyshisk.activity.R.id.tv_more);
        shareText = (TextView)popFrame.findViewById(com.dailyshisk.activity.R.id.tv_share);
        loadText = (TextView)popFrame.findViewById(com.dailyshisk.activity.R.id.tv_load);
        sourceText = (TextView)popFrame.findViewById(com.dailyshisk.activity.R.id.tv_source);
        reportText = (TextView)popFrame.findViewById(com.dailyshisk.activity.R.id.tv_report);
        cancelText = (TextView)popFrame.findViewById(com.dailyshisk.activity.R.id.tv_cancel);
        moreView = popFrame.findViewById(com.dailyshisk.activity.R.id.view_more);
        shareView = popFrame.findViewById(com.dailyshisk.activity.R.id.view_share);
        loadView = popFrame.findViewById(com.dailyshisk.activity.R.id.view_load);
        sourceView = popFrame.findViewById(com.dailyshisk.activity.R.id.view_source);
        reportView = popFrame.findViewById(com.dailyshisk.activity.R.id.view_report);

        // The load entry of the more popup is used as the comment entry. onClick opens
        // CommentActivity for tv_load.
        loadText.setText(com.dailyshisk.activity.R.string.lookbook_review);
        loadText.setOnClickListener(this);
        reportText.setText("举报不良内容");
        // Sharing has its own button and popup, so the share entry in the more popup is hidden.
        shareText.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        cancelText.setText("取消");

        //分享popup
        View sharePopFrame = getLayoutInflater().inflate(com.dailyshisk.activity.R.layout.share_more, null, false);
        sharePopup = new PopupWindow(sharePopFrame);
        sharePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopFrame.setOnTouchListener(new SecondPopupTouchListener(this));
        sinaShareText = (TextView)sharePopFrame.findViewById(com.dailyshisk.activity.R.id.tv_sharesina);
        weixinFriendText = (TextView)sharePopFrame.findViewById(com.dailyshisk.activity.R.id.tv_shareweixinf);
        weixinCircleText = (TextView)sharePopFrame.findViewById(com.dailyshisk.activity.R.id.tv_shareweixinp);
        qqFriendText = (TextView)sharePopFrame.findViewById(com.dailyshisk.activity.R.id.tv_shareQQF);
        qqZoneText = (TextView)sharePopFrame.findViewById(com.dailyshisk.activity.R.id.tv_shareQQZone);
        shareCancelText = (TextView)sharePopFrame.findViewById(com.dailyshisk.activity.R.id.tv_sharecancel);
        sinaShareText.setText("分享到新浪微博");
        weixinFriendText.setText("分享给微信好友");
        weixinCircleText.setText("分享到微信朋友圈");
        qqFriendText.setText("分享给QQ好友");
        qqZoneText.setText("分享到QQ空间");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, intent);
        if ((requestCode == 1) && (resultCode == 100))
        {
            // Request 1 is the image grid started in onItemClick. It returns a strip position, and
            // message 3 then moves the strip to it.
            currentIndex = data.getIntExtra("position",0);
            String abc = "";
            abc = abc + currentIndex;
            handler.sendEmptyMessage(3);
        }
        if ((requestCode == 101) && (resultCode == 102))
        {
            // Request 101 is the comment screen started from tv_load. It returns a photo id, which
            // is mapped to i+1 because position 0 is the cover. For example, a match at item 2
            // gives currentIndex 3. If no item matches, currentIndex is unchanged and message 3 is
            // still sent.
            photoId = data.getStringExtra("photo_id");
            if (lookbookInfo.item != null && !StringUtils.isEmpty(photoId)) {
                for (int i=0;i<lookbookInfo.item.size();i++)
                {
                    if (lookbookInfo.item.get(i).id.equals(photoId)) {
                        currentIndex = i+1;
                        break;
                    }
                }
            }
            handler.sendEmptyMessage(3);
        }

        // Results are also forwarded to the Weibo SSO handler and to the QQ SDK, so login and
        // share flows started from the share popup can finish.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencent != null)
        {
            Tencent.onActivityResultData(requestCode,resultCode,data,this);
        }
        if (requestCode == 10100 || requestCode == 10102)
        {
            Tencent.handleResultData(data, this);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case com.dailyshisk.activity.R.id.ibtn_back:
                finish();
                break;
            case com.dailyshisk.activity.R.id.ibtn_more:
                if (morePopup != null)
                    morePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case com.dailyshisk.activity.R.id.ibtn_share:
                if (creating && isUpdate) { //没有同步时，不能分享
                    ToastUtils.show(this, "笔记同步后才可以分享");
                } else {
                    if (sharePopup != null)
                        sharePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case com.dailyshisk.activity.R.id.ibtn_favrite:
                if (creating && isUpdate) { //没有同步时，不能收藏
                    ToastUtils.show(this, "笔记同步后才可以喜欢");
                } else {
                    // Favoriting needs a logged-in user. Otherwise the login screen opens instead.
                    if (User.getCurrentUser().logined()) {
                        if (lookbookInfo != null) {
                            // Toggles the current state: a fav of null or "0" sends v=1, and any
                            // other value sends v=0. The reply returns through onDataLoaded as
                            // message 4.
                            if (lookbookInfo.lookbook.fav != null && !lookbookInfo.lookbook.fav.equals("0")) {
                                favoriteValue = "0";
                            } else {
                                favoriteValue = "1";
                            }
                            requestParams = new RequestParams();
                            requestParams.put("lookbook_id", lookbookId);
                            requestParams.put("v", favoriteValue);
                            postDataSilently("favorite", requestParams);
                        }

                    } else {
                        openActivity(LoginActivity.class);
                    }
                }
                break;
            case com.dailyshisk.activity.R.id.ibtn_load:
                // Acts only while the download is incomplete. Once loadedCount equals
                // item.size()+1, presses do nothing.
                if (lookbookInfo != null && lookbookInfo.item != null && lookbookInfo.lookbook != null && loadedCount != lookbookInfo.item.size()+1) { // 没加载完，才能继续下
                    loadLayout.setVisibility(View.VISIBLE);
                    // A download with 1 to item.size() steps done that is still running is paused
                    // by clearing the flag. Any other state starts a new
                    // LookbookItemsStorageCheckTask thread. For 3 items with loadedCount 2 the
                    // download pauses; with loadedCount 0 a task starts.
                    if (loadedCount > 0 && loadedCount < lookbookInfo.item.size()+1 && downloading) {
                        loadButton.setImageResource(com.dailyshisk.activity.R.drawable.offline_stop);
                        downloading = false;
                    } else {
                        downloading = true;
                        loadButton.setImageResource(com.dailyshisk.activity.R.drawable.offline);
                        new Thread(new LookbookItemsStorageCheckTask(this)).start();
                    }
                }
                break;
            case com.dailyshisk.activity.R.id.tv_cancel:
                dismissPopups();
                break;
            case com.dailyshisk.activity.R.id.tv_more:
                dismissPopups();
                break;
            case com.dailyshisk.activity.R.id.tv_load:
                if (User.getCurrentUser().logined())
                {
                    intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("lookbook_id",lookbookId);
                    // Request code 101 is matched in onActivityResult to jump to the photo the
                    // comment screen returns.
                    startActivityForResult(intent, 101);
                }
                else
                    openActivity(LoginActivity.class);
                dismissPopups();
                break;
            case com.dailyshisk.activity.R.id.tv_source:

                intent = new Intent(this, UserHomeActivity.class);
                // Opens the home page of the lookbook's author.
                intent.putExtra("uid", lookbookInfo.lookbook.uid);
                startActivity(intent);

                dismissPopups();
                break;
            case com.dailyshisk.activity.R.id.tv_report: {
                // The report always sends obj_type "1" and the lookbook id. The user id is added
                // only for a logged-in user. The reply arrives as message 5.
                requestParams = new RequestParams();
                requestParams.put("obj_type", "1");
                requestParams.put("obj_id", lookbookId);
                if (User.getCurrentUser().logined())
                    requestParams.put("uid", User.getCurrentUser().getUserId());
                postData("report", requestParams);
            }
                dismissPopups();
                break;

            case com.dailyshisk.activity.R.id.tv_sharesina:
                // Without a valid Weibo token, SSO login starts first. onComplete(Bundle) stores
                // the token it returns and sends message 6.
                if (accessToken != null && accessToken.isSessionValid()) {
                    intent = new Intent(this, SinaActivity.class);
                    // The share text shows the item count in brackets, counted as 0 when items are
                    // null, followed by the title.
                    intent.putExtra("content", "#天天时装#笔记  ["+(lookbookInfo.item != null?lookbookInfo.item.size():0)+"图]"+lookbookInfo.lookbook.title); //分享的内容
                    intent.putExtra("imgurl", lookbookInfo.lookbook.cover); //分享的图片URL

                    intent.putExtra("t", "lookbook");
                    intent.putExtra("id", shareId);

                    startActivity(intent);
                }
                else {
                    ssoHandler.authorize(this);
                }
                dismissPopups();
                break;

            case com.dailyshisk.activity.R.id.tv_shareweixinf:
                // The friend button passes 0 as the first argument and the moments button passes
                // 1. Both buttons also record the shared type and id in FieldConfig.
                WeChatShare.shareInBackground(0,lookbookInfo.lookbook.cover,shareId,(lookbookInfo.item != null ? lookbookInfo.item.size() : 0)+"",lookbookInfo.lookbook.title);
                FieldConfig.pendingTitle = "lookbook";
                FieldConfig.pendingSummary = shareId;
                dismissPopups();
                break;

            case com.dailyshisk.activity.R.id.tv_shareweixinp:
                WeChatShare.shareInBackground(1,lookbookInfo.lookbook.cover,shareId,(lookbookInfo.item != null ? lookbookInfo.item.size() : 0)+"",lookbookInfo.lookbook.title);
                FieldConfig.pendingTitle = "lookbook";
                FieldConfig.pendingSummary = shareId;
                dismissPopups();
                break;

            case com.dailyshisk.activity.R.id.tv_shareQQF:
                // The friend and zone buttons build the same bundle apart from cflag: 2 for the
                // friend button, 1 for the zone button. The Tencent instance is created on first
                // use. The result returns through onComplete(Object).
                qqParams = new Bundle();
                qqParams.putString("title", "#天天时装#笔记");
                qqParams.putString("targetUrl", ApiUrls.getLookbookUrl(shareId));
                qqParams.putString("summary","["+(lookbookInfo.item != null ? lookbookInfo.item.size() : 0)+"图]"+lookbookInfo.lookbook.title);
                qqParams.putString("imageUrl", lookbookInfo.lookbook.cover);
                qqParams.putString("appName", "天天时装");
                qqParams.putInt("req_type", 1);
                qqParams.putInt("cflag", 2);
                if (tencent != null)
                    tencent.shareToQQ(this, qqParams, this);
                else {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                    tencent.shareToQQ(this, qqParams, this);
                }
                dismissPopups();
                break;

            case com.dailyshisk.activity.R.id.tv_shareQQZone:
                qqParams = new Bundle();
                qqParams.putString("title", "#天天时装#笔记");
                qqParams.putString("targetUrl", ApiUrls.getLookbookUrl(shareId));
                qqParams.putString("summary","["+(lookbookInfo.item != null ? lookbookInfo.item.size() : 0)+"图]"+lookbookInfo.lookbook.title);
                qqParams.putString("imageUrl", lookbookInfo.lookbook.cover);
                qqParams.putString("appName", "天天时装");
                qqParams.putInt("req_type", 1);
                qqParams.putInt("cflag", 1);
                if (tencent != null)
                    tencent.shareToQQ(this, qqParams, this);
                else {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                    tencent.shareToQQ(this, qqParams, this);
                }
                dismissPopups();
                break;

            case com.dailyshisk.activity.R.id.tv_sharecancel:
                dismissPopups();
                break;

        }
    }

    @Override
    public void onComplete(Bundle bundle) {
        // Weibo authorization result. Only a valid session is stored and reported with message 6.
        accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (accessToken.isSessionValid()) {
            TokenStore.saveAccessToken(this,accessToken);
            handler.sendEmptyMessage(6);
        }
        else
        {
            String code = bundle.getString("code", "");
        }

    }

    @Override
    public void onComplete(Object response) {
        // QQ share result. Success requires a "ret" field equal to "0". A reply without "ret"
        // shows no toast, and unparsable JSON is only logged.
        if (response == null) {
            ToastUtils.show(this, "分享失败！");
        }
        else {
            try {
                JSONObject JsonObj = new JSONObject(response.toString());
                if (JsonObj.has("ret"))
                    if (JsonObj.getString("ret").equals("0")) {
                        ToastUtils.show(this, "分享成功！");
                        AppHelper.reportShare("qq", "lookbook", shareId, this);
                    } else {
                        //失败
                        ToastUtils.show(this, "分享失败！");
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        // The orientation constant itself is sent as the message code, so the handler can re-lay
        // out the strip for the new orientation.
        handler.sendEmptyMessage(newConfig.orientation);
        isPortrait();
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // info is the same object as lookbookInfo, so its lookbook_id is overwritten with shareId
        // before it is passed to the image grid.
        LookbookInfo info = lookbookInfo;
        info.lookbook.lookbook_id = shareId;
        intent = new Intent(this,ImageGridActivity.class);
        intent.putExtra("pos", i);
        intent.putExtra("data", info);
        intent.putExtra("create", creating);
        intent.putExtra("isUpdate", isUpdate);
        // Request code 1 is matched in onActivityResult to move the strip to the position the grid
        // returns.
        startActivityForResult(intent, 1);
        overridePendingTransition(com.hq.adsdk.maindafa.R.anim.abc_tint_btn_checkable, com.hq.adsdk.maindafa.R.anim.abc_tint_default);
    }

    @Override
    protected void onPause() {
        // Only positions beyond 2 are remembered. An existing row is updated by lookbook_id, and a
        // new row is added otherwise.
        if (tagPosition > 2)
        {
            tagRow = new HashMap<>();
            tagRow.put("lookbook_id",lookbookId);
            tagRow.put("position",tagPosition);
            if (hasTag)
                tagDb.Update(tagRow, "lookbook_id");
            else
                tagDb.Add(tagRow);
        }
        super.onPause();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage permission request. When it is granted, the download runs
        // here on the UI thread. An empty grant array counts as denied.
        if (requestCode == 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("onRequestPermissionsResult: granted=");
            if (grantResults.length > 0)
                builder.append(grantResults[0]);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImages();
                // As after a download that needed no request, the finished copy is saved by message 8.
                if (loadedCount == lookbookInfo.item.size() + 1)
                    handler.sendEmptyMessage(8);
            }
            else {
                ToastUtils.show(this,"请在应用管理中打开天天时装写入SD卡权限！");
            }
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touched = true;
        return super.onTouchEvent(event);
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }


    @Override
    public void setContentView() {
        // The fullscreen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.dailyshisk.activity.R.layout.activity_lookbook_items);
    }

    @Override
    public void setDatas() {

        // The strip gets the large item height and is centered in its parent.
        listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,largeItemSize);
        listParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemList.setLayoutParams(listParams);

        // Fetches the lookbook only when nothing was restored from the local copy and the lookbook
        // is not being created. The reply is handled by onDataLoaded.
        if (loadedCount == 0 && !creating) {
            requestParams = new RequestParams();
            requestParams.put("lookbook_id", lookbookId);
            requestParams.put("lookbook", lookbookFlag);
            requestParams.put("thumb",thumbFlag);
            postDataSilently("lookbook_items", requestParams);
        }
    }

    @Override
    public void setListener() {
        // Every button and popup entry routes to onClick, which switches on the view id.
        backButton.setOnClickListener(this);
        itemList.setOnItemClickListener(this);
        favoriteButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        loadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        sourceText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        shareCancelText.setOnClickListener(this);
        qqFriendText.setOnClickListener(this);
        qqZoneText.setOnClickListener(this);
        sinaShareText.setOnClickListener(this);
        weixinFriendText.setOnClickListener(this);
        weixinCircleText.setOnClickListener(this);

        // Scroll state changes of the strip go to ScrollStateListener.
        itemList.setOnScrollStateChangedListener(new ScrollStateListener(this));
    }
}
