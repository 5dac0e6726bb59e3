/*
 * Shows trend cookbooks in a two-column pull-to-refresh grid with paged loading. loadPage posts a
 * page request, and CookbookResponseHandler updates cookbooks, lastLoadedPage, hasMore and
 * loading. Reaching the end of the grid arms a load that fires when scrolling stops. Tapping a
 * locked cookbook while wxShared is false shows a share popup, and sharing sets and saves that
 * flag, which unlocks every cookbook; otherwise the tap opens the cookbook's list screen. onResume
 * reports a finished share to the server.
 */
package com.cysavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cysavik.activity.DFTrendListActivity;
import com.cysavik.callback.Callback;
import com.cysavik.model.TrendCookbook;
import com.cysavik.model.User;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.WeChatShare;
import com.dailyshisk.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFHGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import net.open.GridViewWithHeaderAndFooter;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.ScreenUtils;

public class TrendCookbookFragment extends Fragment
    implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

  static final String TAG = TrendCookbookFragment.class.getSimpleName();

  /**
   * Cell size in pixels, computed in onViewCreated and applied by CookbookAdapter to every cell.
   */
  int cellWidth;
  int cellHeight;

  PullToRefreshFHGridView refreshGridView;
  LinearLayout loadMoreFooter;

  CookbookAdapter adapter;

  /**
   * Created in onViewCreated and shared with the adapter; the response handler clears and fills
   * this same list.
   */
  ArrayList<TrendCookbook> cookbooks;

  /**
   * Holds the host Activity while it is attached, if it implements Callback, and is null
   * otherwise.
   */
  private Callback listener;

  /**
   * Page of the latest request; the response handler reads it to choose between replacing and
   * appending.
   */
  int currentPage;
  /**
   * True while the last non-empty page came back full; it gates scroll loading and the footer's
   * visibility.
   */
  boolean hasMore;
  /**
   * True from loadPage until a response or failure arrives, which blocks further scroll loads.
   */
  boolean loading;
  /**
   * Set when the grid reaches its end while scrolling, and consumed when scrolling goes idle.
   */
  private boolean pendingLoadMore;

  /**
   * Highest page applied so far. The next scroll load asks for lastLoadedPage + 1, and loadPage(1)
   * resets it to 0.
   */
  int lastLoadedPage = 0;

  /**
   * Built on the first locked tap and reused after that.
   */
  PopupWindow lockPopup;
  /**
   * Index of the last tapped cookbook; onResume uses it to pick the id in the share report.
   */
  private int selectedPosition;

  /**
   * Static, so the unlock holds across fragment instances. It is loaded from preferences in
   * onViewCreated and saved after a share.
   */
  static boolean wxShared = false;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Callback) {
      listener = (Callback) context;
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_lock:
        dismissPopup();
        break;
      case R.id.tv_cancel:
        dismissPopup();
        break;
      case R.id.tv_share:
        dismissPopup();
        // The result of shareWebpage becomes the flag and is stored under GlobalSharedWX, so it
        // survives restarts. apply writes it asynchronously.
        wxShared = WeChatShare.shareWebpage(getActivity());
        SharedPreferences.Editor editor =
            getActivity().getSharedPreferences("DFPreference", Context.MODE_PRIVATE).edit();
        editor.putBoolean("GlobalSharedWX", wxShared);
        editor.apply();
        break;
      default:
        break;
    }
  }

  private void dismissPopup() {
    if (lockPopup != null && lockPopup.isShowing()) {
      lockPopup.dismiss();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dftrend_cookbook, container, false);
    return view;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Ids equal positions in CookbookAdapter, so the id serves as the list index. Any id outside
    // the list is ignored.
    int selected = (int) id;
    if (selected >= 0 && selected < cookbooks.size()) {
      selectedPosition = selected;
      TrendCookbook cookbook = cookbooks.get(selected);
      // lock must be a numeric string; any value above 0 counts as locked until wxShared becomes
      // true.
      if (Integer.parseInt(cookbook.lock) > 0 && !wxShared) {
        if (lockPopup == null) {
          LayoutInflater inflater = getActivity().getLayoutInflater();
          View popupView = inflater.inflate(R.layout.trend_lock_share, null, false);
          lockPopup = new PopupWindow(popupView);
          lockPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
          lockPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
          // Focusable so the popup takes input focus while shown.
          lockPopup.setFocusable(true);
          popupView.setOnTouchListener(new PopupTouchListener(this));
          popupView.findViewById(R.id.iv_lock).setOnClickListener(this);
          popupView.findViewById(R.id.tv_cancel).setOnClickListener(this);
          popupView.findViewById(R.id.tv_share).setOnClickListener(this);
        }
        // Anchored to the Activity's decor view at the bottom, with no offset.
        lockPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      } else {
        // An unlocked cookbook, or any cookbook after sharing, opens its list screen with the
        // cookbook and its cn as the title.
        Intent intent = new Intent(getActivity(), DFTrendListActivity.class);
        intent.putExtra("COOKBOOK", cookbook);
        intent.putExtra("title", cookbook.cn);
        startActivity(intent);
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Reports a share only when FieldConfig.pendingText equals this fixed text. It then empties
    // pendingText, so each share is reported once.
    if (FieldConfig.pendingText.equals("发送成功")) {
      RequestParams params = new RequestParams();
      params.put("p", "weixin");
      // uid is added only for a logged-in user.
      if (User.getCurrentUser().logined()) {
        params.put("uid", User.getCurrentUser().getUserId());
      }
      params.put("t", "cookbook");
      // Uses selectedPosition from the last tap, so cookbooks must still hold that index or get
      // throws.
      params.put("id", cookbooks.get(selectedPosition).cookbook_id);
      params.put("os", "android");
      HttpClientHolder.getAsyncClient()
          .post(ApiUrls.getApiUrl("share"), params, new ShareResponseHandler(this));
      FieldConfig.pendingText = "";
      // Redraws so the lock badges reflect the current wxShared value.
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void onScroll(AbsListView view, int first, int visible, int total) {
    // first + visible >= total means the last row is on screen. For example, first 10 and visible
    // 8 with total 18 arms a load.
    if (hasMore && !loading && first + visible >= total) {
      pendingLoadMore = true;
    }
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE && pendingLoadMore) {
      pendingLoadMore = false;
      // Requests the page after the last one applied rather than after currentPage. A failed or
      // empty page is therefore asked for again.
      loadPage(lastLoadedPage + 1);
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    refreshGridView = (PullToRefreshFHGridView) view.findViewById(R.id.pl_trend_cookbook_gridview);
    refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    refreshGridView.setOnRefreshListener(new CookbookRefreshListener(this));
    SharedPreferences sharedPreferences =
        getActivity().getSharedPreferences("DFPreference", Context.MODE_PRIVATE);
    // Restores the saved share flag before the adapter binds any cell.
    wxShared = sharedPreferences.getBoolean("GlobalSharedWX", false);
    int screenWidth = ScreenUtils.getScreenSize(getContext()).x;
    // Available width is the screen width minus 15dp on each side and 10dp between the two
    // columns. At 1080px and density 3 this gives 1080 - 90 - 30 = 960, so cellWidth is 480.
    int screenAvailableWidth = screenWidth - DensityUtils.dpToPx(getContext(), 15) * 2
        - DensityUtils.dpToPx(getContext(), 10);
    cellWidth = screenAvailableWidth / 2; // 每行两个
    // With the numbers above, (int)(480 * 1.28) = 614, and adding 10dp (30px) gives a height of
    // 644.
    cellHeight = (int) (cellWidth * 1.28f) + DensityUtils.dpToPx(getContext(), 10);
    GridViewWithHeaderAndFooter gridView = refreshGridView.getRefreshableView();
    loadMoreFooter = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_load_more, null);
    gridView.setOnScrollListener(this);
    // The response handler later toggles this footer's visibility from hasMore.
    gridView.addFooterView(loadMoreFooter);
    cookbooks = new ArrayList<>();
    adapter = new CookbookAdapter(this, getActivity(), cookbooks);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);
    // The first page is loaded once for each view creation.
    loadPage(1);
  }

  /**
   * Sets loading and the page before posting, so scroll callbacks stop arming loads and the
   * handler knows whether to replace or append. Page 1 also resets lastLoadedPage to 0, which
   * restarts paging after a refresh.
   */
  final void loadPage(int page) {
    loading = true;
    currentPage = page;
    if (currentPage == 1) {
      lastLoadedPage = 0;
    }
    RequestParams params = new RequestParams();
    params.put("page", page);
    HttpClientHolder.getAsyncClient()
        .post(getActivity(), ApiUrls.getApiUrl("trend_cookbook"), params,
            new CookbookResponseHandler(this));
  }

}
