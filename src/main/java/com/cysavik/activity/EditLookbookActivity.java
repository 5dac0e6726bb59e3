/*
 * Lets the user edit a lookbook, an ordered set of photo, video and text items shown in a
 * three-column draggable grid and stored in two local SQLite tables: photoDb holds the item rows
 * and lookbookDb holds the lookbook row. onCreate runs setContentView, initViews, initDatas,
 * setDatas and setListener in that order. initDatas opens the tables and may request the server's
 * items, whose response goes through onDataLoaded to the handler. ResumeDatas stores pending
 * photos and then calls syncLookbook, which merges local rows with serverItems, renumbers
 * photo_sort and rebuilds the grid. Adding, capturing or reordering items sets upd=1 on the
 * lookbook row and needsUpdate to true, and maxSort holds the photo_sort counter that new items
 * are given.
 */
package com.cysavik.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.adapter.LookbookEditAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.GlobalData;
import com.cysavik.model.Lookbook;
import com.cysavik.model.LookbookInfo;
import com.cysavik.model.User;
import com.cysavik.util.BitmapSaver;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.ImageLoader2;
import com.cysavik.util.LoadMode;
import com.cysavik.views.DraggableGridView;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.FileUtils;
import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;
import cn.zalnera.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also receives drag results from the grid through onRearrange, which rewrites photo_sort for the
 * rows between the old and new positions.
 */
public class EditLookbookActivity extends BaseActivity implements DraggableGridView.OnRearrangeListener {
    static final String TAG = EditLookbookActivity.class.getSimpleName();
    private TextView tvKnow;
    String lookbookId;
    private TextView tvDeleteLookbook;
    private TextView tvSetLookbook;
    PopupWindow removePopup;
    /**
     * Server item maps keyed by photo_id, id, type, photo, pdesc, txt and so on, used by
     * syncLookbook as the reference order when needsUpdate is false; null until a server response
     * has been handled.
     */
    List<Map<String, Object>> serverItems;
    /**
     * Scratch map that every database call below reassigns before use; it is never read across
     * calls, so any method may overwrite it.
     */
    Map<String, Object> valuesMap;
    PopupWindow txtPopup;
    private ImageButton txtButton;
    private TextView tvSelectVideo;
    PopupWindow morePopup;
    private ImageButton photoButton;
    private ImageButton browseButton;
    RelativeLayout mainLayout;
    private SQLiteManager dataDb;
    LookbookEditAdapter photoAdapter;
    List<Map<String, Object>> pendingItems;
    private TextView tvSelectPhoto;
    private TextView tvCancelPhoto;
    private TextView tvCancelTxt;
    private TextView tvMore;
    private TextView tvCancelMore;
    private TextView tvGrabPhoto;
    private DraggableGridView gridView;
    /**
     * Lookbook passed in the intent or restored from saved state; its _id is the local row id and
     * lookbook_id is the server id, and the two are compared to decide whether to download.
     */
    Lookbook lookbook;
    private PopupWindow photoPopup;
    private ImageButton menuButton;
    private ImageButton searchButton;
    /**
     * Request code for the camera activity; the camera permission request also uses 1, but the two
     * arrive in different callbacks.
     */
    private int requestCamera = 1;
    /**
     * Absolute path of the fixed capture file, set in onActivityResult before it is decoded.
     */
    private String photoPath = "";
    private TextView tvCameraPhoto;
    private TextView tvAddPhotoItem;
    /**
     * Paths of non-video photos handed to the settings screen; rebuilt on every tap of
     * tv_lookbookset.
     */
    private List<String> selectedPaths;
    SQLiteManager photoDb;
    private ImageLoader2 loader;
    /**
     * Checked for null in syncLookbook before server lookbook metadata is copied into the local
     * table.
     */
    LookbookInfo lookbookInfo;
    SQLiteManager lookbookDb;
    /**
     * Item rows of the current lookbook ordered by photo_sort, backing the grid adapter and
     * indexed by grid position in onRearrange and onActivityResult.
     */
    List<Map<String, Object>> photos;
    /**
     * Request code for the video picker started from tv_selectvideo.
     */
    private int requestVideo = 2;
    private TextView tvAddTxt;
    private TextView tvAddPhoto2;
    private TextView tvAddDesc;
    /**
     * When true, syncLookbook numbers rows 1..n in their current order; when false, it takes the
     * order and texts from serverItems, adds missing server items and may delete local rows the
     * server lacks.
     */
    private Boolean needsUpdate = true;
    /**
     * Counter for photo_sort: new items get maxSort+1, and the value survives recreation through
     * onSaveInstanceState.
     */
    private int maxSort = 0;
    /**
     * Number of rows with a non-null photo, recounted by syncLookbook and stored as pcnt on the
     * lookbook row.
     */
    private int photoCount;
    private List<Map<String, Object>> lookbookRecords;
    /**
     * Layout params of the grid, kept so syncLookbook can set its height from the row count.
     */
    private ViewGroup.LayoutParams gridParams;
    /**
     * Ceiling of photos.size()/3, the number of grid rows the items fill.
     */
    private int rowCount;
    private TextView titleView;
    /**
     * Holds the "remove" flag that suppresses the hint popup once the user taps tv_know.
     */
    private SharedPreferences prefs;
    private List<Map<String, Object>> searchResults;
    /**
     * Message built per response in onDataLoaded and handed to the handler.
     */
    private Message message;
    private List<Map<String, Object>> lookbookRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restore state before setContentView so initDatas sees the lookbook and maxSort from the
        // earlier instance.
        super.onCreate(savedInstanceState);

        // A non-null bundle means recreation: the lookbook, user id and maxSort saved in
        // onSaveInstanceState are read back, so the keys here must match the ones written there.
        if (savedInstanceState != null) {
            lookbook = savedInstanceState.getParcelable("lookbook");
            // get("user_id") must be present, or toString throws; onSaveInstanceState always
            // writes it.
            User.getCurrentUser().setUserId(savedInstanceState.get("user_id").toString());
            maxSort = savedInstanceState.getInt("max_sort");
        } else {
            Intent intent = getIntent();
            lookbook = intent.getParcelableExtra("lookbook");
        }
        // Order matters: views must be inflated before initViews looks them up, initDatas uses
        // those views and builds the popups, and setListener attaches to TextViews created in
        // initDatas.
        setContentView();
        initViews();
        initDatas();
        setDatas();
        setListener();
    }

    /**
     * 启动Message消息机制
     */
    private Handler handler = new LookbookMessageHandler(this);

    /**
     * Opens the text editor for this lookbook; onClick passes type 2 for tv_addd and 1 for
     * tv_addp, with position -1 and empty strings to create a new entry, and reuses the inherited
     * intent field.
     */
    final void openTextEditor(int txtType, boolean canUpdate, int position, String title, String linkInfo) {
        intent = new Intent(this, EditTxtActivity.class);
        intent.putExtra("type", txtType);
        intent.putExtra("update", canUpdate);
        intent.putExtra("lookbook_id", lookbookId);
        intent.putExtra("position", position);
        intent.putExtra("txt", title);
        intent.putExtra("id", linkInfo);
        startActivity(intent);
    }

    /**
     * Reassigns photos with the rows for the given lookbook id and the current user, passing
     * photo_sort as the ordering column; the adapter is not refreshed here.
     */
    private void loadItems(String id) {
        valuesMap = new HashMap<String, Object>();
        valuesMap.put("lookbook_id", id);
        valuesMap.put("user_id", User.getCurrentUser().getUserId());
        // Every caller passes lookbookId, which may by then be the local _id rather than the
        // server id.
        photos = photoDb.SearchAll(valuesMap, "user_id", "lookbook_id", null, true, "photo_sort");
    }

    /**
     * Reconciles the local lookbook and item rows with serverItems, renumbers photo_sort, rebuilds
     * the adapter and grid height and writes the photo count back; called from ResumeDatas.
     */
    final void syncLookbook() {
        valuesMap = new HashMap<String, Object>();
        valuesMap.put("user_id", User.getCurrentUser().getUserId());
        valuesMap.put("lookbook_id", lookbookId);

        // Reset so the loop below counts photos from zero on every sync.
        photoCount = 0;
        lookbookRecords = lookbookDb.SearchAll(valuesMap, "user_id", "lookbook_id", "", false, "");
        photos = photoDb.SearchAll(valuesMap, "user_id", "lookbook_id", "", true, "photo_sort");
        new StringBuilder("getlookbook: ").append(lookbookRecords.size()).append("/").append(photos.size());
        if (lookbookRecords != null && lookbookInfo != null) {
            new StringBuilder("getlookbook1: ").append(lookbookId).append("/").append(lookbookRecords.size()).append("/").append(photos.size());
            // With no local lookbook row and a lookbook that has no local _id, the server copy is
            // inserted so its items have a local row to point at.
            if (lookbookRecords.size() == 0 && lookbookInfo.lookbook != null && lookbook != null) {
                if (lookbook._id == null) { //本地没有记录的,把server的存进去
                    valuesMap = new HashMap<String, Object>();
                    valuesMap.put("lookbook_id", lookbook.lookbook_id);
                    valuesMap.put("cover", lookbook.cover);
                    valuesMap.put("title", lookbook.title);
                    valuesMap.put("view_pwd", lookbook.view_pwd);
                    // islock is "1" when a view password exists and "0" when it is null or empty.
                    if (!StringUtils.isEmpty(lookbook.view_pwd)) {
                        valuesMap.put("islock", "1");
                    } else {
                        valuesMap.put("islock", "0");
                    }
                    valuesMap.put("uptime", lookbook.uptime);
                    // upd 0 marks the new row as matching the server; local edits set it to 1.
                    valuesMap.put("upd", 0);
                    valuesMap.put("user_id", User.getCurrentUser().getUserId());
                    lookbookDb.Add(valuesMap);
                    // Read the row back to learn its generated _id, since Add does not return it
                    // here.
                    lookbookRows = lookbookDb.SearchAll(valuesMap, "user_id", "lookbook_id", null, false, "");
                    if (lookbookRows != null && lookbookRows.size() > 0) {
                        // From here on, lookbookId is the local _id, so the items inserted below
                        // link to the local row.
                        lookbookId = lookbookRows.get(0).get("_id").toString();
                    }
                }
            }
        }
        // Import the server items only when they exist and the local list is empty.
        if (serverItems != null && photos != null) {
            new StringBuilder("getlookbook:Maps ").append(photos.size());
            // Example: three server items are inserted with photo_sort 1, 2 and 3, leaving maxSort
            // at 3; both id and photo_id take the server id.
            if (serverItems.size() > 0 && photos.size() == 0 && lookbook != null) {
                for (int i = 0; i < serverItems.size(); i++) {
                    new StringBuilder("getlookbook: pdesc=").append(serverItems.get(i).get("pdesc"));
                    valuesMap = new HashMap<>();
                    valuesMap.put("type", serverItems.get(i).get("type"));
                    valuesMap.put("photo", serverItems.get(i).get("photo"));
                    valuesMap.put("pdesc", serverItems.get(i).get("pdesc"));
                    valuesMap.put("goods", serverItems.get(i).get("goods"));
                    if (serverItems.get(i).get("video") != null)
                        valuesMap.put("video", serverItems.get(i).get("video"));
                    valuesMap.put("txt", serverItems.get(i).get("txt"));
                    valuesMap.put("txt_type", serverItems.get(i).get("txt_type"));
                    valuesMap.put("link", serverItems.get(i).get("link"));
                    valuesMap.put("lookbook_id", lookbookId);
                    valuesMap.put("user_id", User.getCurrentUser().getUserId());
                    valuesMap.put("id", serverItems.get(i).get("id"));
                    valuesMap.put("photo_id", serverItems.get(i).get("id"));
                    valuesMap.put("width", serverItems.get(i).get("width"));
                    valuesMap.put("height", serverItems.get(i).get("height"));
                    // Sort values start at 1, not 0.
                    valuesMap.put("photo_sort", i + 1);
                    maxSort = i + 1;
                    photoDb.Add(valuesMap);
                }
                // Reload so the renumbering loop below walks the rows just inserted.
                loadItems(lookbookId);
            }
        }
        // Each row gets a new photo_sort and any row with a non-null photo adds to photoCount;
        // maxSort ends at the sort given to the last row processed.
        for (int i = 0; i < photos.size(); i++) {
            if (!ObjectUtils.isEquals(photos.get(i).get("photo"), null))
                photoCount++;

            // Only _id plus the changed fields go into the update map, so the other columns keep
            // their values.
            valuesMap = new HashMap<>();
            valuesMap.put("_id", photos.get(i).get("_id"));
            int j;
            // With needsUpdate false and server items present, each row takes its position in
            // serverItems.
            if (!needsUpdate) {
                if (serverItems != null && serverItems.size() > 0) {
                    for (j = 0; j < serverItems.size(); j++) {
                        // A linear search for the server entry whose photo_id equals this row's
                        // id; if nothing matches, j ends at serverItems.size().
                        if (ObjectUtils.isEquals(serverItems.get(j).get("photo_id"), photos.get(i).get("id"))) {
                            break;
                        }
                    }

                    // Example: with server order [A, B, C], the row whose id equals B gets sort 2
                    // and B's pdesc, txt and txt_type; a row found in no entry gets sort 4.
                    if (j < serverItems.size()) {
                        valuesMap.put("photo_sort", j + 1);
                        valuesMap.put("pdesc", serverItems.get(j).get("pdesc"));
                        valuesMap.put("txt", serverItems.get(j).get("txt"));
                        valuesMap.put("txt_type", serverItems.get(j).get("txt_type"));
                        maxSort = j + 1;
                    } else {
                        // Every unmatched row gets the same sort, serverItems.size()+1.
                        valuesMap.put("photo_sort", serverItems.size() + 1);
                        maxSort = serverItems.size() + 1;
                    }
                } else {
                    valuesMap.put("photo_sort", i + 1);
                    maxSort = i + 1;
                }
            } else {
                // After a local change the current order wins: row i simply gets i+1.
                valuesMap.put("photo_sort", i + 1);
                maxSort = i + 1;
            }
            // Update by _id, then reload, so each pass of the loop reads the refreshed list.
            photoDb.Update(valuesMap, "_id");
            loadItems(lookbookId);
        }
        // When server order applies and the server has more items than the local list, the server
        // items with no matching local row are added.
        if (!needsUpdate && serverItems != null && serverItems.size() > 0 && photos != null && photos.size() > 0) {
            if (serverItems.size() > photos.size()) {
                for (int i = 0; i < serverItems.size(); i++) {
                    int j;
                    for (j = 0; j < photos.size(); j++) {
                        if (ObjectUtils.isEquals(serverItems.get(i).get("photo_id"), photos.get(j).get("id"))) {
                            break;
                        }
                    }

                    // j reaching photos.size() means no local row has this server photo_id.
                    if (j == photos.size()) {
                        valuesMap = new HashMap<String, Object>();
                        valuesMap.put("type", serverItems.get(i).get("type"));
                        valuesMap.put("photo", serverItems.get(i).get("photo"));
                        valuesMap.put("pdesc", serverItems.get(i).get("pdesc"));
                        valuesMap.put("goods", serverItems.get(i).get("goods"));
                        if (serverItems.get(i).get("video") != null)
                            valuesMap.put("video", serverItems.get(i).get("video"));
                        valuesMap.put("txt", serverItems.get(i).get("txt"));
                        valuesMap.put("txt_type", serverItems.get(i).get("txt_type"));
                        valuesMap.put("link", serverItems.get(i).get("link"));
                        valuesMap.put("lookbook_id", lookbookId);
                        valuesMap.put("user_id", User.getCurrentUser().getUserId());
                        valuesMap.put("id", serverItems.get(i).get("id"));
                        valuesMap.put("photo_id", serverItems.get(i).get("id"));
                        valuesMap.put("width", serverItems.get(i).get("width"));
                        valuesMap.put("height", serverItems.get(i).get("height"));
                        // Added items take their server position as sort, which the loop above
                        // also uses for matched rows.
                        valuesMap.put("photo_sort", i + 1);
                        maxSort = i + 1;
                        photoDb.Add(valuesMap);
                    }
                }
                // Reload once after all inserts instead of after each.
                loadItems(lookbookId);
            }
        }
        // Deletion runs only when server order applies and the lookbook's local _id differs from
        // its server id.
        if (!needsUpdate && photos != null && photos.size() > 0) {
            // Both ids must parse as integers, or Integer.valueOf throws NumberFormatException.
            if (lookbook._id != null && !Integer.valueOf(lookbook.lookbook_id).equals(Integer.valueOf(lookbook._id))) {
                // Then every local row whose id matches no server photo_id is deleted by _id.
                if (serverItems != null && serverItems.size() >= 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        int j;
                        for (j = 0; j < serverItems.size(); j++) {
                            if (ObjectUtils.isEquals(serverItems.get(j).get("photo_id"), photos.get(i).get("id"))) {
                                break;
                            }
                        }

                        // j equal to serverItems.size() means the search found no server entry for
                        // this row.
                        if (j == serverItems.size()) {
                            Object id = photos.get(i).get("_id");
                            new StringBuilder("deleteRecord: ").append(id);
                            valuesMap = new HashMap<String, Object>();
                            valuesMap.put("_id", id);
                            photoDb.Delete(valuesMap, "_id");
                        }
                    }
                }
            }
            // Reload after any deletions so the adapter gets the current rows.
            loadItems(lookbookId);
        }
        // A new adapter over the freshly loaded list, which replaces the reference the old adapter
        // held.
        photoAdapter = new LookbookEditAdapter(this, photos);
        gridView.setAdapter(photoAdapter);
        if (photos != null) {
            // rowCount is the ceiling of size/3: 7 items give 3 rows and 14 give 5.
            rowCount = photos.size() % 3 == 0 ? photos.size() / 3 : photos.size() / 3 + 1;
            // The grid always shows at least 4 rows, even when it has fewer items.
            gridView.setRowCount(rowCount > 4 ? rowCount : 4);
            // Each row is screenWidth/3 tall so cells are square; with a 1080-pixel screen and 5
            // rows the height is 360*5 = 1800, and screenWidth/3 is computed first with integer
            // division.
            gridParams.height = CysavikApplication.screenWidth / 3 * (rowCount > 4 ? rowCount : 4);
        }
        // Store the photo count as pcnt on the lookbook row; a null lookbookId is sent as an empty
        // _id.
        valuesMap = new HashMap<>();
        valuesMap.put("_id", lookbookId == null ? "" : lookbookId);
        valuesMap.put("user_id", User.getCurrentUser().getUserId());
        valuesMap.put("pcnt", photoCount);
        lookbookDb.Update(valuesMap, "_id");
    }

    /**
     * Starts the system camera to write into one fixed file, so each capture overwrites the
     * previous one until onActivityResult copies it under a timestamped name.
     */
    private void takePhoto() {
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Create the storage folder first; the capture file has to be inside it.
            File filePath = new File(GlobalData.StoragePath);
            if (!filePath.exists()) {
                filePath.mkdirs();// 创建文件夹
            }
            File file = new File(filePath, "1.png");
            // The camera gets a FileProvider content URI in place of a file path, and the
            // read-permission flag below lets it use that URI.
            Uri photoUri = FileProvider.getUriForFile(EditLookbookActivity.this, "com.jph.takephoto.fileprovider", file);
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The result arrives in onActivityResult under requestCamera.
            startActivityForResult(it, requestCamera);
        } else {
            ToastUtils.show(this, "未找到SD卡");
        }
        // Runs after both branches, so the photo popup also closes when storage is missing.
        dismissPopups();
    }

    /**
     * 消除PopupWindow窗体
     */
    final void dismissPopups() {
        // Called after almost every popup action; the text and photo popups are dismissed whenever
        // they exist, the other two only while they are showing.
        if (txtPopup != null)
            txtPopup.dismiss();
        if (photoPopup != null)
            photoPopup.dismiss();
        if (morePopup != null && morePopup.isShowing())
            morePopup.dismiss();
        if (removePopup != null && removePopup.isShowing())
            removePopup.dismiss();
    }

    @Override
    public void ResumeDatas() {
        // Schedule the hint popup when the lookbook is locked or photos are waiting, unless the
        // user has already acknowledged it through tv_know.
        if ((FieldConfig.isLocked || (FieldConfig.pendingPhotos != null && FieldConfig.pendingPhotos.size() > 0))
                && !prefs.getBoolean("remove", false)) {
            // The popup is shown 300 ms later through the handler.
            handler.postDelayed(new ShowPopupWindowRunnable(this), 300L);
        }

        // FieldConfig.pendingPhotos is static state shared with other screens; each path becomes a
        // new item row in this lookbook.
        if (FieldConfig.pendingPhotos != null && FieldConfig.pendingPhotos.size() > 0) {
            for (int i = 0; i < FieldConfig.pendingPhotos.size(); i++) {
                valuesMap = new HashMap<>();
                valuesMap.put("lookbook_id", lookbookId);
                valuesMap.put("user_id", User.getCurrentUser().getUserId());
                // The path is stored as the row's photo column.
                valuesMap.put("photo", FieldConfig.pendingPhotos.get(i));
                photoDb.Add(valuesMap);

                // Query by lookbook_id, user_id and photo to find the new row's generated _id.
                searchResults = photoDb.SearchAll(valuesMap, "lookbook_id", "user_id", "photo", true, "photo_sort");
                if (searchResults != null && searchResults.size() > 0) {
                    // Example: with maxSort 3, two pending photos get sorts 4 and 5.
                    maxSort = maxSort + 1;
                    // photo_id is set to the row's own local _id, since the item has no server id
                    // yet.
                    valuesMap.put("photo_id", searchResults.get(0).get("_id"));
                    valuesMap.put("photo_sort", maxSort);
                    valuesMap.put("_id", searchResults.get(0).get("_id"));
                    photoDb.Update(valuesMap, "_id");
                    new StringBuilder("addphoto: ").append(maxSort);
                }
            }
            // Adding photos marks the lookbook row as changed and switches syncLookbook to local
            // numbering.
            valuesMap = new HashMap<>();
            valuesMap.put("upd", 1);
            valuesMap.put("_id", lookbookId);
            lookbookDb.Update(valuesMap, "_id");
            needsUpdate = true;
            // Clear the list so the same photos are not added again on the next resume.
            FieldConfig.pendingPhotos.clear();
        }
        // isDirty is a shared flag for other edits; it marks the row changed and is reset once
        // handled.
        if (FieldConfig.isDirty) {
            valuesMap = new HashMap<>();
            valuesMap.put("upd", 1);
            valuesMap.put("_id", lookbookId);
            lookbookDb.Update(valuesMap, "_id");
            needsUpdate = true;
            FieldConfig.isDirty = false;
        }

        // Always re-sync, whether or not anything was added.
        syncLookbook();
    }

    @Override
    public final void onDataLoaded(String tag, String result) {

        // A new Message per call, since a sent Message should not be sent again.
        message = new Message();
        // Only the "lookbook_items" tag sets what to 1; any other tag leaves what at 0.
        if (tag.equals("lookbook_items")) {
            message.what = 1;
        }
        // The raw response string travels in obj for the handler to parse.
        message.obj = result;
        handler.sendMessage(message);
    }

    @Override
    public void initDatas() {
        // Preferences file "userinfo" holds the "remove" flag read in ResumeDatas and
        // onActivityResult.
        prefs = getSharedPreferences("userinfo", Context.MODE_APPEND);
        searchButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.titleTextStyle);
        titleView.setText("编辑笔记");

        browseButton.setVisibility(View.VISIBLE);
        browseButton.setImageResource(R.drawable.preview_selector);

        Intent intent = getIntent();
        // The intent id is the default, replaced below when a lookbook object was passed.
        lookbookId = intent.getStringExtra("lookbook_id");

        photos = new ArrayList<>();
        // Each SQLiteManager must have onSetup called before any Add, Update or SearchAll.
        photoDb = new SQLiteManager(this, FieldConfig.lookbookBean);
        photoDb.onSetup();
        lookbookDb = new SQLiteManager(this, FieldConfig.lookbookIdBean);
        lookbookDb.onSetup();
        dataDb = new SQLiteManager(this, FieldConfig.shopBean);
        dataDb.onSetup();

        // With a lookbook, needsUpdate comes from its bupdate flag and the local row id is looked
        // up by the server id.
        if (lookbook != null) {
            // needsUpdate can only become false through this line, since the other assignments set
            // it to true.
            needsUpdate = lookbook.bupdate;
            valuesMap = new HashMap<>();
            valuesMap.put("lookbook_id", lookbook.lookbook_id);
            valuesMap.put("user_id", User.getCurrentUser().getUserId());
            // Look up a local lookbook row stored under this server id.
            lookbookRows = lookbookDb.SearchAll(valuesMap, "lookbook_id", "user_id", null, false, "");
            if (lookbookRows != null && lookbookRows.size() > 0) {
                lookbookId = lookbookRows.get(0).get("_id").toString();
            }
            // Without a local row, fall back to the server id.
            if (StringUtils.isEmpty(lookbookId)) {
                lookbookId = lookbook.lookbook_id;
            }

            // Download when the server id is non-empty and either there is no local _id and the id
            // is positive, or the local _id differs; for example lookbook_id "25" downloads with
            // _id null or "3" and does not with _id "25".
            if (!StringUtils.isEmpty(lookbook.lookbook_id) && (lookbook._id == null && Integer.valueOf(lookbook.lookbook_id) > 0 || (lookbook._id != null && !Integer.valueOf(lookbook.lookbook_id).equals(Integer.valueOf(lookbook._id))))) {
                //下载
                requestParams = new RequestParams();
                requestParams.put("lookbook_id", lookbook.lookbook_id);// 笔记的id
                requestParams.put("lookbook", "1");
                requestParams.put("thumb", "1");
                // The tag "lookbook_items" is the one onDataLoaded turns into what=1.
                postDataSilently("lookbook_items", requestParams);
            }

        }

        // Three columns, the divisor used for rowCount in syncLookbook.
        gridView.setColCount(3);
        // The four popups below are full-screen and focusable, each with its own touch listener,
        // and their TextViews are wired up in setListener.
        View txtView = getLayoutInflater().inflate(R.layout.edit_txt, null, false);
        txtPopup = new PopupWindow(txtView);
        txtPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txtPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        txtPopup.setFocusable(true);
        // Text menu: add description, add paragraph, add text and cancel.
        txtView.setOnTouchListener(new SecondPopupDismissTouchListener(this));
        tvAddDesc = (TextView) txtView.findViewById(R.id.tv_addd);
        tvAddPhoto2 = (TextView) txtView.findViewById(R.id.tv_addp);
        tvAddTxt = (TextView) txtView.findViewById(R.id.tv_addtxt);
        tvCancelTxt = (TextView) txtView.findViewById(R.id.tv_cancel);

        View photoView = getLayoutInflater().inflate(R.layout.edit_photo, null, false);
        photoPopup = new PopupWindow(photoView);
        photoPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        photoPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        photoPopup.setFocusable(true);
        // Photo menu: camera, gallery, grab, video and cancel.
        photoView.setOnTouchListener(new HideKeyboardTouchListener(this));
        tvAddPhotoItem = (TextView) photoView.findViewById(R.id.tv_addphoto);
        tvCameraPhoto = (TextView) photoView.findViewById(R.id.tv_cphoto);
        tvSelectPhoto = (TextView) photoView.findViewById(R.id.tv_selectphoto);
        tvGrabPhoto = (TextView) photoView.findViewById(R.id.tv_hphoto);
        tvSelectVideo = (TextView) photoView.findViewById(R.id.tv_selectvideo);
        tvCancelPhoto = (TextView) photoView.findViewById(R.id.tv_canceld);

        View moreView = getLayoutInflater().inflate(R.layout.more_lookbook, null, false);
        morePopup = new PopupWindow(moreView);
        morePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        morePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        morePopup.setFocusable(true);
        // More menu: lookbook settings, delete and cancel.
        moreView.setOnTouchListener(new PopupDismissTouchListener(this));
        tvMore = (TextView) moreView.findViewById(R.id.tv_morec);
        tvSetLookbook = (TextView) moreView.findViewById(R.id.tv_lookbookset);
        tvDeleteLookbook = (TextView) moreView.findViewById(R.id.tv_lookbookdelete);
        tvCancelMore = (TextView) moreView.findViewById(R.id.tv_mcancel);

        View view = getLayoutInflater().inflate(R.layout.remove_window, null, false);
        removePopup = new PopupWindow(view);
        removePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        removePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        removePopup.setFocusable(true);
        // Hint window acknowledged through tv_know.
        view.setOnTouchListener(new NoOpTouchListener(this));
        tvKnow = (TextView) view.findViewById(R.id.tv_know);

        // Read after setContentView so the params exist; syncLookbook changes their height.
        gridParams = gridView.getLayoutParams();
        // Loader obtained with the FIFO load mode.
        loader = ImageLoader2.getInstance(2, LoadMode.FIFO);
        // Sets a static flag read by MyLookbookActivity.
        MyLookbookActivity.syncHintEnabled = true;
    }

    @Override
    public void initViews() {
        menuButton = (ImageButton) findViewById(R.id.ibtn_mune);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchButton = (ImageButton) findViewById(R.id.ibtn_search);
        browseButton = (ImageButton) findViewById(R.id.ibtn_browse);
        photoButton = (ImageButton) findViewById(R.id.ibtn_photo);
        txtButton = (ImageButton) findViewById(R.id.ibtn_txt);
        gridView = (DraggableGridView) findViewById(R.id.dgv_edit);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 returns the grid position of an item to remove; the "position" extra must
        // be present, since the default -1 would make photos.get fail.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The removed item's id is compared against serverItems so it is also dropped
                // there.
                int id = data.getIntExtra("position", -1);
                // The id check reads photos before the remove below, so the order of these steps
                // matters.
                if (serverItems != null) {
                    for (int i = 0; i < serverItems.size(); i++) {
                        if (serverItems.get(i).get("id").equals(photos.get(id).get("id"))) {
                            serverItems.remove(i);
                        }
                    }
                }
                // Remove from the in-memory list and refresh the grid; the database row is not
                // touched here.
                photos.remove(id);
                photoAdapter.notifyDataSetChanged();
            }
        } else {
            // Any code other than 0 is handled below, then the lookbook is marked changed.
            if (requestCode == requestCamera) {
                if (resultCode == RESULT_OK) {    //Activity.RESULT_OK  ,是否选择，没选择就不会继续
                    // Without mounted storage the capture file cannot be read, and the return also
                    // skips the upd marking below.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    // The same fixed file that takePhoto passed to the camera.
                    File file2 = new File(GlobalData.StoragePath + "1.png");
                    DateFormat f = new DateFormat();
                    // Timestamped name in the form yyyyMMdd_hhmmss.jpg, where hh is the 12-hour
                    // clock.
                    String imgName = f.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    photoPath = file2.getAbsolutePath();
                    new StringBuilder("onActivityResult: ").append(photoPath);
                    int newWidth = 0, newHeight = 0;
                    // inJustDecodeBounds reads only the width and height without loading pixels.
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoPath, o);
                    new StringBuilder("Bitmap Height == ").append(o.outHeight);
                    // The size is joined as "w,h" and split back into the two ints.
                    String rect = o.outWidth + "," + o.outHeight;
                    int width = Integer.valueOf(rect.substring(0, rect.indexOf(",")));
                    int height = Integer.valueOf(rect.substring(rect.indexOf(",") + 1));
                    // The longer side becomes 1600 and the other keeps the ratio: 4000x3000 gives
                    // 1600x1200 and 3000x4000 gives 1200x1600.
                    if (width >= height) {
                        newWidth = 1600;
                        newHeight = newWidth * height / width;
                    } else {
                        newHeight = 1600;
                        newWidth = newHeight * width / height;
                    }
                    // Decode at about the target size, then save as JPEG under the new name so the
                    // fixed file can be reused.
                    Bitmap bitmap = ImageLoader2.decodeSampled(photoPath, newWidth, newHeight);
                    BitmapSaver.saveJpeg(GlobalData.StoragePath + imgName, bitmap);

                    valuesMap = new HashMap<>();
                    valuesMap.put("lookbook_id", lookbookId);
                    valuesMap.put("user_id", User.getCurrentUser().getUserId());
                    valuesMap.put("photo", GlobalData.StoragePath + imgName);
                    // Insert the row, then read it back for its generated _id, as ResumeDatas
                    // does.
                    photoDb.Add(valuesMap);
                    // 查看插入的数据
                    searchResults = photoDb.SearchAll(valuesMap, "lookbook_id", "user_id", "photo", true, "photo_sort");
                    if (searchResults != null && searchResults.size() > 0) {
                        // Example: with maxSort 3 the new row gets sort 4, and the second
                        // increment leaves maxSort at 5.
                        maxSort = maxSort + 1;
                        valuesMap.put("photo_id", searchResults.get(0).get("_id"));
                        valuesMap.put("photo_sort", maxSort);
                        valuesMap.put("_id", searchResults.get(0).get("_id"));
                        photoDb.Update(valuesMap, "_id");
                        // maxSort goes up twice per capture, once for the sort and once here.
                        maxSort = maxSort + 1;
                    }
                    // Appended to the in-memory list as well; the adapter is not notified here.
                    photos.add(valuesMap);

                    // Shows the hint popup 300 ms later unless "remove" is set.
                    if (!prefs.getBoolean("remove", false)) {
                        handler.postDelayed(new ShowPopupRunnable(this), 300L);
                    }
                }
            } else if (requestCode == requestVideo) {
                if (resultCode == RESULT_OK) {
                    // A picker that returns no data adds nothing, and the return skips the upd
                    // marking.
                    if (data == null) return;
                    // Turns the picker's content URI into a file path for the thumbnail call.
                    String recordedVideoSelectedPath = AppHelper.getPathFromUri(this, data.getData());
                    DateFormat f = new DateFormat();
                    String imgName = f.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    // Takes a small thumbnail from the video and center-crops it to 600x600;
                    // OPTIONS_RECYCLE_INPUT frees the first bitmap.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(recordedVideoSelectedPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 600, 600, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    // The thumbnail file becomes the row's photo and the original path its video.
                    FileUtils.writeFile(GlobalData.StoragePath + imgName, bitmap);

                    valuesMap = new HashMap<>();
                    valuesMap.put("lookbook_id", lookbookId);
                    valuesMap.put("user_id", User.getCurrentUser().getUserId());
                    valuesMap.put("photo", GlobalData.StoragePath + imgName);
                    // The video column is what tv_lookbookset uses to exclude videos from the
                    // settings paths.
                    valuesMap.put("video", recordedVideoSelectedPath);
                    photoDb.Add(valuesMap);
                    // 查看插入的数据
                    searchResults = photoDb.SearchAll(valuesMap, "lookbook_id", "user_id", "photo", true, "photo_sort");
                    // Same sort numbering as a camera capture: sort maxSort+1, then maxSort goes
                    // up by 2 in total.
                    if (searchResults != null && searchResults.size() > 0) {
                        maxSort = maxSort + 1;
                        valuesMap.put("photo_id", searchResults.get(0).get("_id"));
                        valuesMap.put("photo_sort", maxSort);
                        valuesMap.put("_id", searchResults.get(0).get("_id"));
                        photoDb.Update(valuesMap, "_id");
                        // maxSort is advanced again after the update.
                        maxSort = maxSort + 1;
                    }
                    photos.add(valuesMap);
                }
            }
            // For every code other than 0, whatever the result code, the lookbook row is marked
            // changed and local numbering applies.
            valuesMap = new HashMap<>();
            valuesMap.put("upd", 1);
            valuesMap.put("_id", lookbookId);
            lookbookDb.Update(valuesMap, "_id");
            needsUpdate = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back: finishes with RESULT_OK so the caller knows the screen closed normally.
            case R.id.ibtn_mune:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ibtn_search:
                // The search button opens the "more" popup.
                if (morePopup != null) {
                    morePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_addphoto:
                dismissPopups();
                break;
            case R.id.tv_cphoto:
                // From Marshmallow on the camera needs a runtime grant; a missing grant is
                // requested with code 1 and handled in onRequestPermissionsResult.
                if (AppHelper.isMarshmallowOrLater()) {
                    if (AppHelper.lacksPermission(Manifest.permission.CAMERA, this)) {
                        // The photo popup stays open until the grant result, when takePhoto or the
                        // denial branch closes it.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }
                break;
            case R.id.tv_selectphoto:
                // Gallery access needs the storage permission, requested with code 2 when missing.
                if (AppHelper.isMarshmallowOrLater()) {
                    if (AppHelper.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
                        // The popup is dismissed right away, before the grant result.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    } else {
                        openActivity(SelectPhotoActivity.class);
                    }
                } else {
                    openActivity(SelectPhotoActivity.class);
                }
                // Closed whether the gallery opened or a permission request is pending.
                dismissPopups();
                break;
            case R.id.tv_hphoto:
                openActivity(GrabLookbookActivity.class);
                dismissPopups();
                break;
            case R.id.tv_selectvideo:
                // System content picker limited to video types; the result comes back under
                // requestVideo.
                intent = new Intent();
                intent.setType("video/*");    //选择视频 （mp4 3gp 是android支持的视频格式）
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The chosen video is handled in onActivityResult.
                startActivityForResult(intent, requestVideo);
                dismissPopups();
                break;
            case R.id.tv_canceld:
                dismissPopups();
                break;
            case R.id.ibtn_photo:
                if (photoPopup != null) {
                    photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_cancel:
                dismissPopups();
                break;
            case R.id.tv_addtxt:
                dismissPopups();
                break;
            case R.id.ibtn_txt:
                if (txtPopup != null) {
                    txtPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_addd:
                openTextEditor(2, false, -1, "", "");
                dismissPopups();
                break;
            case R.id.tv_addp:
                openTextEditor(1, false, -1, "", "");
                dismissPopups();
                break;
            case R.id.ibtn_browse:
                // Preview only once there is a lookbook id, and it passes needsUpdate as isUpdate.
                if (!StringUtils.isEmpty(lookbookId)) {
                    intent = new Intent(EditLookbookActivity.this, LookbookItemsActivity.class);
                    intent.putExtra("lookbook_id", lookbookId);
                    intent.putExtra("create", true);
                    // Lets the preview tell whether the lookbook has local changes.
                    intent.putExtra("isUpdate", needsUpdate);
                    startActivity(intent);
                }
                break;
            case R.id.tv_morec:
                dismissPopups();
                break;
            case R.id.tv_lookbookset:
                // Only rows that have a photo and no video are passed, so video thumbnails are
                // left out.
                selectedPaths = new ArrayList<>();
                intent = new Intent(EditLookbookActivity.this, LookbookSettingActivity.class);
                intent.putExtra("lookbook_id", lookbookId);
                // Walks photos in grid order, so the paths follow the current photo_sort.
                for (int i = 0; i < photos.size(); i++) {
                    if (!ObjectUtils.isEquals(photos.get(i).get("photo"), null) && ObjectUtils.isEquals(photos.get(i).get("video"), null))
                        selectedPaths.add(photos.get(i).get("photo").toString());
                }
                // The cast holds because the list was created as an ArrayList just above.
                intent.putStringArrayListExtra("paths", (ArrayList<String>) selectedPaths);
                startActivity(intent);
                dismissPopups();
                break;
            case R.id.tv_lookbookdelete:
                // Deletion runs only when the dialog is confirmed, through DeleteLookbookListener;
                // the negative button uses NoOpDialogListener.
                new AlertDialog.Builder(EditLookbookActivity.this)
                        .setTitle("确定完全删除此笔记吗？")
                        .setPositiveButton("确定", new DeleteLookbookListener(this))
                        .setNegativeButton("返回", new NoOpDialogListener(this)).show();
                dismissPopups();
                break;
            case R.id.tv_mcancel:
                dismissPopups();
                break;
            case R.id.tv_know:
                // Saves "remove"=true so ResumeDatas and camera captures stop scheduling the hint
                // popup.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("remove", true);
                // commit writes the flag synchronously before the popup closes.
                editor.commit();
                dismissPopups();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRearrange(int fromIndex, int toIndex) {
        new StringBuilder("OnRearrangeListener.onRearrange from=").append(fromIndex).append(", to=").append(toIndex);
        // Dropping an item back on its own position changes nothing.
        if (toIndex == fromIndex)
            return;
        // Moving up: rows toIndex..fromIndex-1 each take the sort of the next row and the moved
        // row takes the old sort at toIndex.
        if (toIndex < fromIndex) {
            // Example with sorts [1,2,3,4], from 3 to 1: row1 gets 3, row2 gets 4 and row3 gets 2,
            // giving the order row0, row3, row1, row2.
            for (int i = toIndex; i <= fromIndex; i++) {
                valuesMap = new HashMap<>();
                valuesMap.put("_id", photos.get(i).get("_id"));
                new StringBuilder("onRearrange1: _id=").append(photos.get(i).get("_id"));
                // Every read here uses the pre-drag photos list, because it is reloaded only after
                // the loop.
                if (i == fromIndex) {
                    new StringBuilder("onRearrange1: sort=").append(photos.get(toIndex).get("photo_sort"));
                    valuesMap.put("photo_sort", photos.get(toIndex).get("photo_sort"));
                } else {
                    new StringBuilder("onRearrange1: sort=").append(photos.get(i + 1).get("photo_sort"));
                    valuesMap.put("photo_sort", photos.get(i + 1).get("photo_sort"));
                }
                photoDb.Update(valuesMap, "_id");
            }
        } else {
            // Moving down walks from toIndex back to fromIndex: each row takes the previous row's
            // sort and the moved row takes the sort at toIndex.
            for (int i = toIndex; i >= fromIndex; i--) {
                valuesMap = new HashMap<>();
                valuesMap.put("_id", photos.get(i).get("_id"));
                new StringBuilder("onRearrange1: _id=").append(photos.get(i).get("_id"));
                // Example with sorts [1,2,3,4], from 0 to 2: row2 gets 2, row1 gets 1 and row0
                // gets 3, giving the order row1, row2, row0, row3.
                if (i == fromIndex) {
                    new StringBuilder("onRearrange2: sort=").append(photos.get(toIndex).get("photo_sort"));
                    valuesMap.put("photo_sort", photos.get(toIndex).get("photo_sort"));
                } else {
                    new StringBuilder("onRearrange2: sort=").append(photos.get(i - 1).get("photo_sort"));
                    valuesMap.put("photo_sort", photos.get(i - 1).get("photo_sort"));
                }
                photoDb.Update(valuesMap, "_id");
            }
        }
        // Reload the new order from the database, then mark the lookbook changed.
        loadItems(lookbookId);
        // A drag counts as a local edit, so the next sync keeps local numbering.
        valuesMap = new HashMap<>();
        valuesMap.put("upd", 1);
        valuesMap.put("_id", lookbookId);
        lookbookDb.Update(valuesMap, "_id");
        needsUpdate = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera request from tv_cphoto and code 2 the storage request from
        // tv_selectphoto.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0)
                    new StringBuilder("onRequestPermissionsResult: granted=").append(grantResults[0]);
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    takePhoto();
                } else {
                    // Permission Denied
                    ToastUtils.show(this, "请在应用管理中打开天天时装相机访问权限！");
                    dismissPopups();
                }
                break;
            case 2:
                // Once storage access is granted, the gallery opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    openActivity(SelectPhotoActivity.class);
                } else {
                    // Permission Denied
                    ToastUtils.show(this, "请在应用管理中打开天天时装文件访问权限！");
                    dismissPopups();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These three keys are the ones onCreate reads back when the bundle is non-null.
        outState.putParcelable("lookbook", lookbook);
        outState.putString("user_id", User.getCurrentUser().getUserId());
        outState.putInt("max_sort", maxSort);
        // The state is written before the super call.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_lookbook);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        // Must run after initDatas, because the popup TextViews used below are created there and
        // would otherwise be null.
        browseButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        txtButton.setOnClickListener(this);
        tvAddDesc.setOnClickListener(this);
        tvAddPhoto2.setOnClickListener(this);
        tvAddTxt.setOnClickListener(this);
        tvCancelTxt.setOnClickListener(this);
        tvAddPhotoItem.setOnClickListener(this);
        tvCameraPhoto.setOnClickListener(this);
        tvSelectPhoto.setOnClickListener(this);
        tvGrabPhoto.setOnClickListener(this);
        tvSelectVideo.setOnClickListener(this);
        tvCancelPhoto.setOnClickListener(this);
        tvKnow.setOnClickListener(this);
        // Tap and long-press on grid items go to their own listener classes.
        gridView.setOnItemClickListener(new LookbookItemClickListener(this));
        gridView.setOnItemLongClickListener(new LookbookItemLongClickListener(this));
        // Drag results come back to onRearrange.
        gridView.setOnRearrangeListener(this);
        tvMore.setOnClickListener(this);
        tvSetLookbook.setOnClickListener(this);
        tvDeleteLookbook.setOnClickListener(this);
        tvCancelMore.setOnClickListener(this);
    }
}
