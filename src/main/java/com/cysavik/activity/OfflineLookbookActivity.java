/*
 * Lists lookbooks saved on the device in the SQLite lookbook table and opens LookbookItemsActivity
 * for a tapped row. The BaseActivity hooks are filled in: initDatas reads all rows once with
 * ReadAll and gives the same list and manager to OfflineLookbookAdapter. The search button toggles
 * the adapter's delete mode rather than searching.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.adapter.OfflineLookbookAdapter;
import com.cysavik.base.activity.BaseActivity;
import com.dailyshisk.activity.R;
import com.zalnera.base.data.DatafieldBean;
import com.zalnera.base.data.SQLiteManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfflineLookbookActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lookbookList;

    private TextView titleTextView;
    private ImageButton backButton;
    private ImageButton searchButton;

    /**
     * When true, the adapter shows delete controls; it starts false and is flipped by the search
     * button.
     */
    private boolean searchMode = false;
    private SQLiteManager lookbookManager;
    private List<Map<String, Object>> lookbookRows;
    private OfflineLookbookAdapter adapter;
    private DatafieldBean fieldBean;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_off_lookbook);
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibtn_mune);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        searchButton = (ImageButton) findViewById(R.id.ibtn_search);
        lookbookList = (ListView) findViewById(R.id.lv_lookbook);
    }

    @Override
    public void initDatas() {
        searchButton.setImageResource(com.hq.adsdk.maindafa.R.drawable.layout);
        titleTextView.setText("我的离线");

        // Columns read from the "lookbook" table; onSetup runs before ReadAll.
        fieldBean = new DatafieldBean();
        fieldBean.table = "lookbook";
        fieldBean.listfield = new ArrayList<String>();
        fieldBean.listfield.add("lookbook_id");
        fieldBean.listfield.add("title");
        fieldBean.listfield.add("uname");
        fieldBean.listfield.add("pcnt");

        lookbookManager = new SQLiteManager(OfflineLookbookActivity.this,
                fieldBean);
        lookbookManager.onSetup();
        lookbookRows = lookbookManager.ReadAll();

        // With a null result no adapter is created, so the search button then only flips the flag.
        if (lookbookRows != null) {
            adapter = new OfflineLookbookAdapter(lookbookRows,
                    OfflineLookbookActivity.this, lookbookManager);
            adapter.setShowDelete(searchMode);
            lookbookList.setAdapter(adapter);
        }
    }

    @Override
    public void setListener() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        lookbookList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_mune:
                finish();
                break;
            case R.id.ibtn_search:
                searchMode = !searchMode;
                if (adapter != null) {
                    // The adapter is redrawn so the rows show or hide their delete controls.
                    adapter.setShowDelete(searchMode);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void setDatas() {
    }

    @Override
    public void ResumeDatas() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The adapter holds the same list, so pos indexes lookbookRows directly; lookbook_id and
        // pcnt are passed on as strings.
        intent = new Intent(OfflineLookbookActivity.this, LookbookItemsActivity.class);
        intent.putExtra("lookbook_id", lookbookRows.get(pos).get("lookbook_id").toString());
        intent.putExtra("pcnt", lookbookRows.get(pos).get("pcnt").toString());
        startActivity(intent);
        overridePendingTransition(com.hq.adsdk.maindafa.R.anim.abc_tint_btn_checkable,
                com.hq.adsdk.maindafa.R.anim.abc_tint_default);
    }
}
