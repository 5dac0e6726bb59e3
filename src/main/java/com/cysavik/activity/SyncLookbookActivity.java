/*
 * Uploads a locally stored lookbook and its photo rows to the server, while a round progress bar
 * counts the tasks that are finished. onCreate opens the lookbook table and the photo table and
 * loads this lookbook's photo rows in photo_sort order. A lookbook that has never reached the
 * server starts uploading at once; otherwise its remote items are fetched first through
 * LookbookInfoResponseHandler. Every request goes through sendRequest with a
 * LookbookSyncResponseHandler tagged with the request type and an index. completeSyncIfDone
 * compares completedTasks with totalTasks and, once they match while syncing is on, writes the
 * server ids and times back into both local tables.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Lookbook;
import com.cysavik.model.LookbookItem;
import com.cysavik.util.FieldConfig;
import com.cysavik.views.RoundProgressBar;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.data.SQLiteManager;
import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;
import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步lookbook的Activity
 */
public class SyncLookbookActivity extends AppCompatActivity implements View.OnClickListener {

    static final String tag = SyncLookbookActivity.class.getSimpleName();

    ImageButton backButton;// 返回按钮
    TextView titleView;// 标题
    Button doneButton;// 完成按钮

    RelativeLayout stopLayout;// 暂停框
    RoundProgressBar progressBar;// 进度条
    private Button stopButton;// 暂停
    private Button syncButton;// 同步
    RelativeLayout syncLayout;// 同步框
    TextView statusView;// 进度信息标签

    Lookbook lookbook;// 接收的Lookbook数据
    Lookbook remoteLookbook;// 网络获取的Lookbook数据
    LookbookItem currentItem;

    private RequestParams lookbookParams;
    RequestParams sortParams;
    SQLiteManager lookbookDb;// 笔记本表的操作对象
    SQLiteManager photoDb;// 笔记内容表的操作对象
    List<Map<String, Object>> photoRows;
    List<LookbookItem> items;
    // 需要更新的数据映射
    Map<String, Object> values;
    // 需要删除的笔记内容ID集合
    List<String> deletedPhotoIds = new ArrayList<String>();

    int totalTasks = 0;// 本地笔记册+笔记内容数量
    /**
     * Counts every request sent except PHOTO_DESC ones.
     */
    int pendingRequests = 0;// 累加的请求数
    /**
     * Starts true; the pause button flips it, and while it is false neither the upload nor the
     * final local write runs.
     */
    boolean syncing = true;// 是否同步状态标识
    int completedTasks = 0;// 完成的任务数量
    int progressValue = 0;// 进度条显示的完成数量

    /**
     * 完成数量计入进度条，全部完成时更新本地数据
     */
    final void updateSyncProgress() {
        // The bar shows completedTasks as is, and the completion check runs on each update.
        this.progressValue = this.completedTasks;
        this.progressBar.setProgress(this.progressValue);
        completeSyncIfDone();
    }

    /**
     * 发送同步请求
     */
    final void sendRequest(String requestType, RequestParams params, int index, String apiName) {
        // PHOTO_DESC requests are sent but not added to pendingRequests.
        if (!requestType.equals("PHOTO_DESC")) {
            this.pendingRequests += 1;
        }
        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl(apiName), params, new LookbookSyncResponseHandler(this, requestType, index));
    }

    /**
     * 计算进度条最大值
     */
    final void updateProgressMax() {
        // This adds rather than assigns, so it should run once per sync: 4 photo rows plus 1 for
        // the lookbook itself give a maximum of 5.
        this.totalTasks += this.photoRows.size();
        this.totalTasks += 1;
        this.progressBar.setMax(this.totalTasks);
        // While paused, only the maximum is set; the upload starts when the pause button resumes
        // the sync.
        if (this.syncing) {
            saveLookbook();
        }
    }

    /**
     * 将本地笔记册数据更新到网络
     */
    private void saveLookbook() {
        // Sends one LOOKBOOK request, then one DELETE request for each id in deletedPhotoIds; with
        // no ids to delete, only the lookbook request goes out.
        this.lookbookParams = new RequestParams();
        // The server lookbook_id is sent only when the lookbook has an uptime value.
        if (!StringUtils.isEmpty(this.lookbook.uptime)) {
            this.lookbookParams.put("lookbook_id", this.lookbook.lookbook_id);
        }
        this.lookbookParams.put("title", this.lookbook.title);
        // islock is trimmed and parsed as an integer, so a non-numeric value throws; a positive
        // value adds the view password.
        if ((!StringUtils.isEmpty(this.lookbook.islock)) && (Integer.valueOf(this.lookbook.islock.trim()).intValue() > 0)) {
            this.lookbookParams.put("", this.lookbook.view_pwd);
        }
        sendRequest("LOOKBOOK", this.lookbookParams, 0, "lookbook_save");
        for (int i = 0; ; i += 1) {
            if (i >= this.deletedPhotoIds.size()) {
                return;
            }
            RequestParams deleteParams = new RequestParams();
            deleteParams.put("photo_id", this.deletedPhotoIds.get(i));
            sendRequest("DELETE", deleteParams, 0, "photo_delete");
        }
    }

    /**
     * 保存更新笔记项的排序
     */
    private void saveSort() {
        // Sends the order of the photo rows as one bracketed, comma-separated string, one entry
        // per row in photoRows order; three rows give "[a,b,c]". Needs remoteLookbook to be set,
        // because its lookbook_id is sent.
        RequestParams requestParams = new RequestParams();
        requestParams.put("lookbook_id", this.remoteLookbook.lookbook_id);
        int i = this.photoRows.size();
        String str = "[";
        for (int j = 0; ; j += 1) {
            if (j >= i) {
                requestParams.put("sort", str);
                sendRequest("SORT", requestParams, 0, "sort_save");
                return;
            }
            // The value of an entry depends on whether the row has a txt value.
            if (!ObjectUtils.isEquals(this.photoRows.get(j).get("txt"), null)) {
                str = str + "" + this.photoRows.get(j).get("") + "";
            } else {
                str = str + "" + this.photoRows.get(j).get("") + "";
            }
            // The last row closes the bracket; every other row is followed by a comma.
            if (i == j + 1) {
                str = str + "]";
            } else {
                str = str + ",";
            }
        }
    }

    /**
     * 全部任务完成后更新本地数据表
     */
    final void completeSyncIfDone() {
        // Runs only while syncing is on and the finished count has reached totalTasks; it switches
        // from the pause panel to the sync panel and writes the server results into the local
        // tables.
        if (this.syncing && this.completedTasks == this.totalTasks) {
            this.statusView.setText("正在做最后的处理...");
            this.stopLayout.setVisibility(View.GONE);
            this.syncLayout.setVisibility(View.VISIBLE);
            if (this.photoRows != null) {
                for (int i = 0; i < this.photoRows.size(); i++) {
                    // Only photo rows that hold the checked value are written back.
                    if (this.photoRows.get(i).get("") != null) {
                        this.values = new HashMap<String, Object>();
                        this.values.put("", this.photoRows.get(i).get(""));
                        this.values.put("", this.photoRows.get(i).get(""));
                        this.photoDb.Update(this.values, "");
                    }
                }
            }
            // The local lookbook row is given the server lookbook_id and uptime, and its update
            // flag is set to 0.
            if (this.remoteLookbook != null) {
                this.values = new HashMap<String, Object>();
                this.values.put("", this.lookbook._id);
                this.values.put("update", 0);
                this.values.put("lookbook_id", this.remoteLookbook.lookbook_id);
                this.values.put("", 0);
                this.values.put("uptime", this.remoteLookbook.uptime);
                this.lookbookDb.Update(this.values, "");
            }
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationBarBackImageButton:// 返回
                // When a remote lookbook exists and at most one task is left (for example 4 of 5
                // done), Back saves the sort order instead of leaving; otherwise it returns
                // RESULT_OK and finishes.
                if (this.remoteLookbook != null && this.completedTasks >= this.totalTasks - 1) {
                    saveSort();
                    break;
                }
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.btn_sync:// 同步
                saveSort();
                break;
            case R.id.btn_sync_stop:// 暂停
                // Pausing only changes the label. Resuming calls saveLookbook again, which sends
                // the lookbook request and every delete request again. The flag is flipped after
                // the branch, so the branch sees the old state.
                if (this.syncing) {
                    this.stopButton.setText("");
                } else {
                    saveLookbook();
                    this.stopButton.setText("");
                }
                this.syncing = !this.syncing;
                break;
        }
    }

    /**
     * 初始化工作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchro);


        // 接收传递过来的需要同步数据的笔记册
        this.lookbook = ((Lookbook) getIntent().getParcelableExtra("data"));
        if (this.lookbook != null) {
            new StringBuilder("initDatas: data=").append(this.lookbook._id).append("/").append(this.lookbook.lookbook_id).append("/");
        }

        this.backButton = ((ImageButton) findViewById(R.id.navigationBarBackImageButton));
        this.titleView = ((TextView) findViewById(R.id.navigationBarTitleTextView));
        this.titleView.setText("");
        this.doneButton = ((Button) findViewById(R.id.navigationBarDoneButton));
        this.doneButton.setVisibility(View.GONE);
        this.stopLayout = ((RelativeLayout) findViewById(R.id.rl_sync_stop));
        this.progressBar = ((RoundProgressBar) findViewById(R.id.rp_sync));
        // Forty dp in pixels; at 320 dpi that is 40 * 320 / 160 = 80.
        this.progressBar.setTextSize(40 * CysavikApplication.screenDensityDpi / 160);
        this.progressBar.setCricleColor(ContextCompat.getColor(this, R.color.viewbg));
        this.progressBar.setCricleProgressColor(ContextCompat.getColor(this, R.color.sync));
        this.progressBar.setTextColor(ContextCompat.getColor(this, R.color.sync));
        this.progressBar.setRoundWidth(30.0F);
        this.stopButton = ((Button) findViewById(R.id.btn_sync_stop));
        this.syncLayout = ((RelativeLayout) findViewById(R.id.rl_sync));
        this.syncLayout.setVisibility(View.GONE);
        this.syncButton = ((Button) findViewById(R.id.btn_sync));
        this.statusView = ((TextView) findViewById(R.id.tv_pit));
        this.statusView.setText("正在同步笔记结构...");

        this.backButton.setOnClickListener(this);
        this.syncButton.setOnClickListener(this);
        this.stopButton.setOnClickListener(this);


        // 本地笔记册数据表操作实例
        this.lookbookDb = new SQLiteManager(this, FieldConfig.createLookbookIdBean());
        // onSetup runs before any query on this table.
        this.lookbookDb.onSetup();
        // 本地笔记内容数据表操作实例
        this.photoDb = new SQLiteManager(this, FieldConfig.createLookbookBean());
        this.photoDb.onSetup();

        if (this.lookbook != null) {
            this.values = new HashMap<String, Object>();
            this.values.put("lookbook_id", this.lookbook._id);
            // The photo rows are those whose lookbook_id equals the local _id of this lookbook,
            // sorted by photo_sort.
            this.photoRows = this.photoDb.SearchAll(this.values, "lookbook_id", "", "", true, "photo_sort");
            // If the query returns null, no sync starts and the bar has no maximum.
            if (this.photoRows != null) {
                new StringBuilder("init: p").append(this.photoRows.size());
                // A draft that was never synced carries its local _id as lookbook_id.
                if ((this.lookbook.lookbook_id == null) || (StringUtils.isEmpty(this.lookbook.lookbook_id))
                        || this.lookbook.lookbook_id.equals(this.lookbook._id)) {
                    // With no server copy to fetch, the task count is set and the upload starts at
                    // once.
                    updateProgressMax();
                    return;
                }
                // Otherwise the server items are fetched first, with the lookbook and thumb flags;
                // LookbookInfoResponseHandler gets this activity to carry on.
                RequestParams requestParams = new RequestParams();
                requestParams.put("lookbook_id", this.lookbook.lookbook_id);
                requestParams.put("lookbook", "1");
                requestParams.put("thumb", "1");
                HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("lookbook_items"), requestParams,
                        new LookbookInfoResponseHandler(this));
            }
        }


    }

}
