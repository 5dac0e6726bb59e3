/*
 * Shows a paged list of users from the "friend_my" endpoint, filtered by the "type" intent extra,
 * and opens UserHomeActivity for a tapped row. onCreate wires the list, its load-more footer and
 * the title, then requests page 1. Later pages are requested from onScroll, gated by hasMore and
 * loading. Each reply goes to a FollowUserResponseHandler that is given this activity and the page
 * number, and stopLoading and setFooterShown are package-visible for code outside the activity.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.FUser;
import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;

import java.util.ArrayList;

/**
 * 我关注的人和被关注的人
 */
public class FollowUserActivity extends AppCompatActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    static final String TAG = FollowUserActivity.class.getSimpleName();

    FollowUserAdapter adapter;
    /**
     * True from the moment a request is posted until stopLoading runs; this keeps onScroll from
     * posting the same page twice.
     */
    boolean loading;
    ArrayList<FUser> users = new ArrayList<>();

    /**
     * 分页
     */
    int currentPage = 0;
    /**
     * Page number of the most recent request, set on every loadUsers call.
     */
    int requestPage = 1;
    /**
     * 是否加载更多
     */
    boolean hasMore = false;
    private LinearLayout footerView;

    /**
     * UI Widget
     */
    private ListView listView;

    /**
     * The value 1 never reaches a request, because onCreate overwrites it before loadUsers is
     * called.
     */
    private int followType = 1;

    private void loadUsers(int page) {
        // Set before posting, so scroll events that arrive while the request is in flight are
        // ignored.
        loading = true;
        this.requestPage = page;
        // Reloading from page 1 resets the count, so the next scroll request starts again at page
        // 2.
        if (page == 1) {
            currentPage = 0;
        }
        RequestParams params = new RequestParams();
        params.put("type", followType);
        params.put("page", page);
        HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("friend_my"), params, new FollowUserResponseHandler(this, page));
    }

    // The reply has come, so scrolling may request the next page again.
    final void stopLoading() {
        loading = false;
    }

    final void setFooterShown(boolean shown) {
        // Changes the height on the footer's existing layout params: 55dp while shown, 1dp while
        // hidden.
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        if (shown) {
            lp.height = DensityUtils.dpToPx(this, 55.0F);
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
            lp.height = DensityUtils.dpToPx(this, 1.0F);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigationBarBackImageButton:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_user);
        // Falls back to 2 when the extra is missing; 2 selects the "followed" title below.
        followType = getIntent().getIntExtra("type", 2);
        int followType = this.followType;

        View navView = findViewById(R.id.include_nav_bar);
        View backButton = navView.findViewById(R.id.navigationBarBackImageButton);
        backButton.setOnClickListener(this);
        View doneButton = navView.findViewById(R.id.navigationBarDoneButton);
        doneButton.setVisibility(View.INVISIBLE);
        TextView titleView = (TextView) navView.findViewById(R.id.navigationBarTitleTextView);

        listView = (ListView) findViewById(R.id.my_follow_listview);
        listView.setOnItemClickListener(this);
        // The list is passed as parent but not attached, so the footer gets list layout params
        // whose height setFooterShown later changes.
        footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_load_more, listView, false);
        // Added before setAdapter, which older ListView versions require for footers.
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false);
        adapter = new FollowUserAdapter(this, this);
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);

        if (followType == 2) { // 关注
            titleView.setText(getResources().getText(R.string.title_followed));
        } else {
            titleView.setText(getResources().getText(R.string.title_following));
        }

        loadUsers(1);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row id, not the position, is used as the index into users, so ids outside 0..size-1,
        // such as a negative one, are ignored.
        int position = (int) l;
        if (position >= 0 && position < users.size()) {
            FUser user = users.get(position);
            if (user != null) {
                Intent intent = new Intent();
                intent.setClass(this, UserHomeActivity.class);
                intent.putExtra("uid", user.uid);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int i2) {
        // The third argument is the total row count, footer included; for example first 0, visible
        // 10, total 10 gives 10 >= 10 and requests currentPage + 1.
        if (hasMore && (!loading) && (firstVisibleItem + visibleItemCount >= i2)) {
            loadUsers(currentPage + 1);
        }
    }
}
