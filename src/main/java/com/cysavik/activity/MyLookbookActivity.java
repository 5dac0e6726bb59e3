/*
 * Lists the current user's lookbooks by combining a paged server list with rows stored in local
 * SQLite tables. onCreate wires the pull-to-refresh list, its listeners and three SQLiteManager
 * instances, then requests page 1. fetchLookbooks posts uid and page to the user_lookbook endpoint
 * and hands the reply to LookbookListResponseHandler. loadLocalLookbooks merges local rows into
 * the shared lookbooks list, redraws the adapter and sets needsSync when a local row carries upd
 * "1". onActivityResult requests page 1 again after a create or edit screen returns OK.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.util.FieldConfig;
import com.cysavik.model.Lookbook;
import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.data.DatafieldBean;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyLookbookActivity extends AppCompatActivity
{
    static final String TAG = MyLookbookActivity.class.getSimpleName();

    /**
     * Static and public, so the value is shared by every instance; the sync hint popup is
     * scheduled only while this is true, needsSync is set and the "sysc" preference is false.
     */
    public static boolean syncHintEnabled = false;
    /**
     * Opened in onCreate from the "userinfo" preferences file and read in loadLocalLookbooks for
     * the "sysc" flag.
     */
    SharedPreferences userPrefs;

    LinearLayout noneLayout;
    private TextView emptyTextView;

    PullToRefreshListView listView;
    LookbookListAdapter adapter;
    private SQLiteManager lookbookListManager;
    SQLiteManager lookbookManager;
    SQLiteManager photoManager;
    private DatafieldBean fieldBean;
    /**
     * Rows most recently read from the lookbook table; after the merge step in loadLocalLookbooks
     * it holds only rows not yet in cachedLookbooks.
     */
    List<Map<String,Object>> localLookbooks;
    /**
     * Rows already merged on earlier calls, matched by _id; null means the next load treats every
     * local row as new.
     */
    List<Map<String,Object>> cachedLookbooks;

    TextView addTextView;
    PopupWindow popupWindow;

    Intent intent;

    /**
     * Scratch filter map shared by every query and delete below; each step replaces it before use.
     */
    Map<String, Object> queryParams;

    private RequestParams params;

    private TextView titleTextView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private ImageButton secondRightButton;

    /**
     * Stores the requested page, and resets offset to 0 for page 1 so a refresh starts from the
     * top. The post is asynchronous, so lookbooks is not yet updated when this returns.
     */
    final void fetchLookbooks(int pageNumber) {
        page = pageNumber;

        if (pageNumber == 1)
            offset = 0;

        params = new RequestParams();
        params.put("uid", User.getCurrentUser().getUserId());
        params.put("page", pageNumber);

        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("user_lookbook"), params, new LookbookListResponseHandler(this));
    }

    /**
     * Forgets the merged rows so the next loadLocalLookbooks takes all local rows as new; the
     * return value is always null.
     */
    static List resetCachedLookbooks(MyLookbookActivity activity) {
        activity.cachedLookbooks = null;
        return null;
    }

    // Reads the lookbooks stored on the device, drops duplicate rows and merges them into the shown list
    static void loadLocalLookbooks(MyLookbookActivity activity) {
        // Filter for the current user's rows in the lookbook table.
        activity.queryParams = new HashMap<String, Object>();
        activity.queryParams.put("user_id", User.getCurrentUser().getUserId());
        activity.queryParams.put("lookbook_id", "1");
        activity.localLookbooks = activity.lookbookManager.SearchAll(activity.queryParams, "user_id", null, null, false, "");
        // Only prints each photo row's fields to standard output.
        for (Map map : activity.photoManager.SearchAll(activity.queryParams, "user_id", "lookbook_id", null, true, "photo_sort")) {
            for (String key : (Set<String>) map.keySet()) {
                System.out.println(key + " : " + map.get(key));
            }
        }
        // Duplicate removal runs only when there are two or more rows, and the table is reread
        // afterwards even if none were found.
        if (activity.localLookbooks != null && activity.localLookbooks.size() > 1) {
            List<String> duplicateIds = new ArrayList<String>();
            for (int i = 0; i < activity.localLookbooks.size(); i++) {
                // j walks down from the end to i+1, so removing index j never shifts an index
                // still to be visited; the first row with a lookbook_id is kept. Example: ids
                // [A,B,A,A] at i=0 removes index 3, then 2, leaving [A,B]. Rows with a null
                // lookbook_id never match.
                for (int j = activity.localLookbooks.size() - 1; j > i; j--) {
                    if (!ObjectUtils.isEquals(activity.localLookbooks.get(i).get("lookbook_id"), null)
                            && !ObjectUtils.isEquals(activity.localLookbooks.get(j).get("lookbook_id"), null)
                            && activity.localLookbooks.get(i).get("lookbook_id").equals(activity.localLookbooks.get(j).get("lookbook_id"))) {
                        // The removed row's _id is kept so the matching table row can be deleted
                        // as well.
                        duplicateIds.add(activity.localLookbooks.get(j).get("_id").toString());
                        activity.localLookbooks.remove(j);
                    }
                }
            }
            if (duplicateIds.size() > 0) {
                for (int i = 0; i < duplicateIds.size(); i++) {
                    activity.queryParams = new HashMap<String, Object>();
                    activity.queryParams.put("_id", duplicateIds.get(i));
                    // Each duplicate is deleted by its own _id, so the first row with that
                    // lookbook_id stays in the table.
                    activity.lookbookManager.Delete(activity.queryParams, "_id");
                }
            }
            // Rereading makes localLookbooks match the table after the deletes.
            activity.queryParams = new HashMap<String, Object>();
            activity.queryParams.put("user_id", User.getCurrentUser().getUserId());
            activity.localLookbooks = activity.lookbookManager.SearchAll(activity.queryParams, "user_id", null, null, false, "");
        }
        System.out.println(activity.localLookbooks.size() + "/"
                + activity.photoManager.SearchAll(activity.queryParams, "user_id", "lookbook_id", null, true, "photo_sort").size());
        // Right after a reset, the cache becomes the same list object as localLookbooks. Otherwise
        // each local row is searched for in the cache by _id. A row that is not found is appended
        // to the cache and stays in localLookbooks. A row that is found is removed from
        // localLookbooks, but first, if its upd is "1", the lookbooks entries with its lookbook_id
        // get bupdate and needsSync is set.
        if (activity.cachedLookbooks == null) {
            activity.cachedLookbooks = activity.localLookbooks;
        } else {
            for (int i = 0; i < activity.localLookbooks.size(); i++) {
                int j;
                // Empty-body search that stops at the first cached row with the same _id, or at
                // the cache size when there is none.
                for (j = 0; j < activity.cachedLookbooks.size()
                        && !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("_id"), activity.cachedLookbooks.get(j).get("_id")); j++) {}
                if (j == activity.cachedLookbooks.size()) {
                    activity.cachedLookbooks.add(activity.localLookbooks.get(i));
                } else {
                    if (activity.localLookbooks.get(i).get("upd").toString().equals("1")) {
                        for (int k = 0; k < activity.lookbooks.size(); k++) {
                            if (ObjectUtils.isEquals(activity.lookbooks.get(k).lookbook_id,
                                    activity.localLookbooks.get(i).get("lookbook_id"))) {
                                activity.lookbooks.get(k).bupdate = true;
                                activity.needsSync = true;
                            }
                        }
                    }
                    activity.localLookbooks.remove(i);
                    // Steps back after the removal so the row that moved into index i is not
                    // skipped.
                    i--;
                }
            }
        }
        // For each remaining local row, looks for a lookbooks entry with the same lookbook_id. If
        // one exists and its uptime differs, that uptime is written to the table row by _id, along
        // with islock "1" and view_pwd when a password is set, and changed becomes true. A matched
        // entry is always removed because the local row replaces it. With no match, changed stays
        // false.
        if (activity.localLookbooks != null) {
            for (int i = 0; i < activity.localLookbooks.size(); i++) {
                int j = 0;
                boolean changed;
                while (true) {
                    if (j >= activity.lookbooks.size()) {
                        changed = false;
                        break;
                    }
                    if (!ObjectUtils.isEquals(activity.lookbooks.get(j).lookbook_id, activity.localLookbooks.get(i).get("lookbook_id"))) {
                        j++;
                        continue;
                    }
                    new StringBuilder("getLookbook: ").append(activity.localLookbooks.get(i).get("uptime"))
                            .append(activity.lookbooks.get(j).uptime);
                    if (!activity.lookbooks.get(j).uptime.equals(activity.localLookbooks.get(i).get("uptime"))) {
                        activity.queryParams = new HashMap<String, Object>();
                        activity.queryParams.put("uptime", activity.lookbooks.get(j).uptime);
                        activity.queryParams.put("_id", activity.localLookbooks.get(i).get("_id").toString());
                        if (!StringUtils.isEmpty(activity.lookbooks.get(j).view_pwd)) {
                            activity.queryParams.put("islock", "1");
                            activity.queryParams.put("view_pwd", activity.lookbooks.get(j).view_pwd);
                        }
                        activity.lookbookManager.Update(activity.queryParams, "_id");
                        changed = true;
                    } else {
                        changed = false;
                    }
                    activity.lookbooks.remove(j);
                    break;
                }
                // Builds the list item from the row: missing columns become "", except
                // lookbook_id, which falls back to _id. update records whether the table row was
                // just rewritten, and bupdate is upd == "1".
                activity.currentLookbook = new Lookbook();
                activity.currentLookbook._id = !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("_id"), null)
                        ? activity.localLookbooks.get(i).get("_id").toString() : "";
                activity.currentLookbook.lookbook_id = !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("lookbook_id"), null)
                        ? activity.localLookbooks.get(i).get("lookbook_id").toString() : activity.localLookbooks.get(i).get("_id").toString();
                activity.currentLookbook.cover = !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("cover"), null)
                        ? activity.localLookbooks.get(i).get("cover").toString() : "";
                activity.currentLookbook.title = !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("title"), null)
                        ? activity.localLookbooks.get(i).get("title").toString() : "";
                activity.currentLookbook.islock = !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("islock"), null)
                        ? activity.localLookbooks.get(i).get("islock").toString() : "";
                activity.currentLookbook.view_pwd = !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("view_pwd"), null)
                        ? activity.localLookbooks.get(i).get("view_pwd").toString() : "";
                activity.currentLookbook.pcnt = !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("pcnt"), null)
                        ? activity.localLookbooks.get(i).get("pcnt").toString() : "";
                activity.currentLookbook.uptime = !ObjectUtils.isEquals(activity.localLookbooks.get(i).get("uptime"), null)
                        ? activity.localLookbooks.get(i).get("uptime").toString() : "";
                activity.currentLookbook.update = changed;
                activity.currentLookbook.bupdate = activity.localLookbooks.get(i).get("upd").toString().equals("1");
                if (activity.currentLookbook.bupdate) {
                    activity.needsSync = true;
                }
                // Inserting at the front puts local rows ahead of the rest in reverse order: local
                // L1, L2 with lookbooks [S] gives [L2, L1, S].
                activity.lookbooks.add(0, activity.currentLookbook);
            }
            // The first localLookbooks.size() positions hold the rows just inserted; every entry
            // after them is flagged update. In the example, n=2, so only S gets update = true.
            if (activity.lookbooks.size() - activity.localLookbooks.size() > 0) {
                for (int index = activity.localLookbooks.size(); index < activity.lookbooks.size(); index++) {
                    activity.lookbooks.get(index).update = true;
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        // The Handler posts to the calling thread's looper; the sync hint popup appears 300 ms
        // later, and only when all three conditions hold.
        Handler handler = new Handler();
        if (activity.needsSync && !activity.userPrefs.getBoolean("sysc", false) && syncHintEnabled) {
            handler.postDelayed(new ShowPopupRunnable2(activity), 300L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
                String lookbookId = data.getStringExtra("lookbook_id");
                if (!StringUtils.isEmpty(lookbookId)) {
                    intent = new Intent(MyLookbookActivity.this, EditLookbookActivity.class);

                    intent.putExtra("lookbook_id", lookbookId);

                    startActivityForResult(intent, 1);
                }

            fetchLookbooks(1);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            fetchLookbooks(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lookbook);

        titleTextView = (TextView) findViewById(R.id.navigationBarTitleTextView);
        titleTextView.setTextSize(17.f);
        titleTextView.setText("我的笔记");
        
        backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
        backButton.setOnClickListener(clickListener);

        rightButton = (ImageButton) findViewById(R.id.navigationBarRightButton1);
        rightButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.isLightTheme);
        rightButton.setOnClickListener(clickListener);

        secondRightButton = (ImageButton) findViewById(R.id.navigationBarRightButton2);
        secondRightButton.setVisibility(View.GONE);

        noneLayout = (LinearLayout)findViewById(R.id.my_lookbook_none_layout);
        emptyTextView = (TextView)findViewById(R.id.my_lookbook_textview);
        emptyTextView.setText("开始收集和整理时尚图片");

        addTextView = (TextView)findViewById(R.id.my_lookbook_add);

        listView = (PullToRefreshListView)findViewById(R.id.my_lookbook_listview);

        // Both listeners receive this activity so they can reach its lists and fetch methods.
        listView.setOnRefreshListener(new LookbookRefreshListener(this));
        listView.setOnItemClickListener(new LookbookItemClickListener2(this));

        fetchLookbooks(1);

        adapter = new LookbookListAdapter(this, this);
        listView.setAdapter(adapter);

        // Describes the "lookbook" table with the single column lookbook_id, for
        // lookbookListManager; the other two managers take their column sets from FieldConfig.
        fieldBean = new DatafieldBean();
        fieldBean.table = "lookbook";
        fieldBean.listfield = new ArrayList<String>();
        fieldBean.listfield.add("lookbook_id");

        lookbookListManager = new SQLiteManager(MyLookbookActivity.this, fieldBean);
        // onSetup is called on each manager before any query runs through it.
        lookbookListManager.onSetup();

        lookbookManager = new SQLiteManager(MyLookbookActivity.this, FieldConfig.lookbookIdBean);
        lookbookManager.onSetup();

        photoManager = new SQLiteManager(MyLookbookActivity.this, FieldConfig.lookbookBean);
        photoManager.onSetup();

        // The sync hint popup fills the screen (-1 is MATCH_PARENT) and takes focus; its "tv_know"
        // view reports to the shared clickListener.
        View vv = getLayoutInflater().inflate(R.layout.remove_window,null,false);

        popupWindow = new PopupWindow(vv);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        popupWindow.setFocusable(true);
        vv.setOnTouchListener(new LookbookTouchListener(this));
        TextView textView = (TextView) vv.findViewById(R.id.tv_know);
        textView.setOnClickListener(clickListener);
        TextView pitTitleTextView = (TextView) vv.findViewById(R.id.tv_pittitle);
        TextView pitContentTextView = (TextView) vv.findViewById(R.id.tv_pitcontent);
        pitTitleTextView.setText("关于同步");
        pitContentTextView.setText("你的笔记保存在手机本地，同步后才能备份到网站或对外发布，或将已同步在网站上的笔记，下载回手机。");

        userPrefs = getSharedPreferences("userinfo", MODE_APPEND);
    }

    /**
     * Created with the instance, before onCreate, so it already exists when onCreate attaches it
     * to the buttons and the popup.
     */
    LookbookClickListener clickListener = new LookbookClickListener(this);

    /**
     * Holds the last Lookbook built by loadLocalLookbooks.
     */
    Lookbook currentLookbook;
    boolean loading = false;
    /**
     * Entries shown by the list; loadLocalLookbooks removes matched entries from it and inserts
     * local rows at the front.
     */
    List<Lookbook> lookbooks = new ArrayList<Lookbook>();

    int offset = 0;
    /**
     * Last page passed to fetchLookbooks.
     */
    int page = 1;

    /**
     * Set whenever a local row is marked upd "1"; nothing in this class clears it.
     */
    boolean needsSync = false;
}
