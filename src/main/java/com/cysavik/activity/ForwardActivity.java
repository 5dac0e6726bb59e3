/*
 * Lets the user pick one of their lookbooks and forward the photo named by the "photo_id" extra
 * into it. initDatas posts "lookbook_list_simple". onDataLoaded tags each reply by its endpoint
 * key (1 for the list, 2 for the forward) and passes it as a Message to ForwardMessageHandler.
 * Item taps keep a single selection. The search button works as the confirm button and posts
 * "lookbook_photo_fw" with the chosen lookbook. initDatas and setListener use views that initViews
 * looks up, so initViews must run first.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.adapter.ForwardAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookSimple;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;

import java.util.List;

public class ForwardActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageButton backButton;
    private ImageButton searchButton;
    private TextView titleView;
    ListView listView;
    private Handler handler;
    List<LookbookSimple> lookbooks;
    ForwardAdapter adapter;
    JSONResult<Object> result3;
    private Message message;
    private String photoId;
    /**
     * -1 means no lookbook has been chosen yet.
     */
    private int selectedPosition = -1;

    public ForwardActivity() {
        super();
        // Created in the constructor, so the handler already exists before any data callback can
        // arrive.
        handler = new ForwardMessageHandler(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public final void onDataLoaded(String url, String response) {
        // A new Message for each reply; a key other than the two known ones leaves what at its
        // default of 0.
        message = new Message();
        if (url.equals("lookbook_list_simple")) {
            message.what = 1;
        } else if (url.equals("lookbook_photo_fw")) {
            message.what = 2;
        }
        message.obj = response;
        handler.sendMessage(message);
    }

    @Override
    public void initDatas() {
        this.photoId = getIntent().getStringExtra("photo_id");
        titleView.setText("转发到我的笔记");
        // The search button gets a different image here because onClick uses it to confirm the
        // forward.
        searchButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.fontProviderCerts);
        // The list request sends no parameters.
        requestParams = new RequestParams();
        postData("lookbook_list_simple", requestParams);
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibtn_mune);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchButton = (ImageButton) findViewById(R.id.ibtn_search);
        listView = (ListView) findViewById(R.id.lv_lookbook);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_mune:
                finish();
                break;
            case R.id.ibtn_search:

                // With nothing selected, only a toast asks the user to choose a lookbook, and no
                // request is made.
                if (selectedPosition == -1) {
                    ToastUtils.show(this, "请选择放入笔记");
                } else {
                    requestParams = new RequestParams();
                    // selectedPosition comes from onItemClick and is used directly as an index
                    // into lookbooks.
                    requestParams.put("lookbook_id", lookbooks.get(selectedPosition).lookbook_id);
                    requestParams.put("photo_id", photoId);
                    postData("lookbook_photo_fw", requestParams);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every flag first, so at most one lookbook stays marked selected, and the adapter
        // redraws the list to show it.
        int count = lookbooks.size();
        for (int i = 0; i < count; i++) {
            lookbooks.get(i).selected = false;
        }
        selectedPosition = position;
        lookbooks.get(position).selected = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_forward);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }
}
