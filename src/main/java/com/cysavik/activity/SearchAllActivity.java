/*
 * Runs a paged search on the "allsearch" endpoint for one of five result types and shows the
 * results in a list with a load-more footer. searchPage sends the request and sets the loading
 * flag; removeProgressDialog clears it when the reply arrives. onScroll asks for page loadedPage +
 * 1 only while hasMore is true and no request is in flight. Changing tab empties the list and
 * starts again at page 1 without a colour filter. Tapping a row opens a detail screen chosen by
 * the current searchType.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cysavik.model.Brand;
import com.cysavik.model.SearchItem;
import com.dailyshisk.activity.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import net.open.TabEntity;

public class SearchAllActivity extends AppCompatActivity implements
        View.OnClickListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        OnTabSelectListener {
    static final String TAG = SearchAllActivity.class.getSimpleName();

    PullToRefreshListView listView;
    EditText keywordInput;
    private LinearLayout footerView;
    SearchResultAdapter adapter;

    private CommonTabLayout tabLayout;
    /**
     * The index of each title is the searchType value and the tab position, because onTabSelect
     * stores the position directly as searchType.
     */
    private String[] tabTitles = {"图片", "笔记", "趋势", "品牌", "用户"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    List<SearchItem> items = new ArrayList<>();
    /**
     * loading keeps onScroll, which fires many times while the end of the list is on screen, from
     * sending the same page request more than once.
     */
    boolean hasMore, loading;
    /**
     * page is the page most recently requested; onScroll builds the next request from loadedPage,
     * not from page.
     */
    int loadedPage = 0, page = 1;
    /**
     * Taken from the launching intent, sent only for type 0, and set to null on any tab change.
     */
    String colorFilter;
    /**
     * Replaced only when page 1 is requested, so later pages reuse the first page's keyword even
     * if the input text has been edited since.
     */
    private String keyword;

    /**
     * type=0图片 1笔记 2趋势 3品牌 4用户
     */
    int searchType = 0;

    /**
     * Example: type 2, page 3, keyword "coat" posts type=3, page=3, keyword=coat and no colour,
     * because a colour is sent only for type 0.
     */
    final void searchPage(int type, int page, String keyword, String color) {
        this.page = page;
        loading = true;
        setFooterVisible(true);
        if (page == 1)
            this.keyword = keyword;

        RequestParams params = new RequestParams();
        // The server counts types from 1, so tab 0 is sent as 1 and tab 4 as 5.
        params.put("type", type + 1);
        params.put("page", page);
        if (keyword != null)
            params.put("keyword", keyword);
        if (color != null && type == 0)
            params.put("color", color);
        // The handler receives this activity and the requested page number.
        HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("allsearch"), params, new SearchResponseHandler(this, page));
    }

    // The reply has come, so scrolling may request the next page again.
    final void removeProgressDialog() {
        loading = false;
    }

    /**
     * Writes the height into the footer's current layout params: 55 dp while loading, 1 dp when
     * hidden.
     */
    final void setFooterVisible(boolean visible) {
        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
        if (visible) {
            layoutParams.height = DensityUtils.dpToPx(this, 55.0F);
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
            layoutParams.height = DensityUtils.dpToPx(this, 1.0F);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);

        // Builds one tab entity per title in index order, so tab positions match the searchType
        // values.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        tabLayout = (CommonTabLayout) findViewById(R.id.my_tab_layout);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);
        keywordInput = (EditText) findViewById(R.id.input_textedit);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        adapter = new SearchResultAdapter(this, this, items);
        // Pull-to-refresh is turned off; further pages are loaded only by scrolling to the footer.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView list = listView.getRefreshableView();

        // Inflating with the list as parent but not attached gives the footer list layout params,
        // which setFooterVisible then reads. The footer is added before setAdapter, which older
        // platform versions require.
        footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_load_more, list, false);
        list.addFooterView(footerView);
        list.setAdapter(adapter);

        // With no TYPE extra the search starts as type 0; KEY and COLOR may each be null.
        searchType = getIntent().getIntExtra("TYPE", 0);
        String key = getIntent().getStringExtra("KEY");
        colorFilter = getIntent().getStringExtra("COLOR");
        keywordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Only type 3 selects its tab in code; for other types the tab strip stays at its first
        // position.
        if (searchType == 3)
            tabLayout.setCurrentTab(3);
        if (key != null) {
            keywordInput.setText(key);
        }

        // Without a KEY extra the input text is an empty string, not null, so a keyword parameter
        // is still sent.
        searchPage(searchType, 1, keywordInput.getText().toString(), colorFilter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
        // The row id, not the raw position, indexes items, since the raw position also counts rows
        // the list adds itself; any id outside 0 to items.size() - 1 is ignored.
        int position = (int) id;
        if (position < 0 || position >= items.size()) return;
        SearchItem item = items.get(position);
        Intent intent = null;
        // The screen opened depends on the current tab. For example, type 3 copies the item's
        // brand fields into a new Brand and passes it as "brand".
        switch (searchType) {
            case 0:
                intent = new Intent(this, LookbookItemsActivity.class);
                intent.putExtra("lookbook_id", item.lookbook_id);
                intent.putExtra("photo_id", item.photo_id);
                break;
            case 1:
                intent = new Intent(this, LookbookItemsActivity.class);
                intent.putExtra("lookbook_id", item.lookbook_id);
                break;
            case 2:
                intent = new Intent(this, TrendInfoActivity.class);
                intent.putExtra("trend_id", item.trend_id);
                intent.putExtra("season", item.season);
                break;
            case 3:
                intent = new Intent(this, RetrieveActivity.class);
                Brand brand = new Brand();
                brand.brand_id = item.brand_id;
                brand.name = item.name;
                brand.name_en = item.name_en;
                brand.szpy = item.szpy;
                intent.putExtra("brand", brand);
                break;
            case 4:
                intent = new Intent(this, UserHomeActivity.class);
                intent.putExtra("uid", item.user_id);
                break;
        }
        if (intent != null)
            this.startActivity(intent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 plus 6 visible gives 16, equal to a total of 16 rows, footer
        // included, so the next page is requested once the footer comes into view.
        if (hasMore && !loading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
            loading = true;
            searchPage(searchType, loadedPage + 1, keyword, colorFilter);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onTabSelect(int position) {
        this.searchType = position;
        items.clear();
        hasMore = false;
        // The colour from the intent is dropped on any tab change, so it only ever applies to the
        // first search.
        colorFilter = null;
        adapter.notifyDataSetChanged();
        String keys = keywordInput.getText().toString();
        // With empty input no request is made: the footer is hidden and a prompt is shown instead.
        if (StringUtils.isEmpty(keys)) {
            setFooterVisible(false);
            ToastUtils.show(this, getString(R.string.input_search_key));
        } else
            searchPage(searchType, 1, keys, null);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
