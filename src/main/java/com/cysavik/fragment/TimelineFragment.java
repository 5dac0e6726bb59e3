/*
 * Shows a day-by-day timeline list under a paged banner header, either for one fixed date (when
 * built with a timestamp argument) or as a feed that starts today and loads the previous day each
 * time the user scrolls to the bottom. loadTimeline posts a date to the timeline API and, for a
 * negative argument, also requests banners; TimelineResponseHandler and TopResponseHandler take
 * the replies. The loading flag is set when a request starts and cleared in updateEmptyState, so
 * the scroll listener cannot start a second request meanwhile. Banner auto-scroll runs on a Timer
 * that is started only with two or more banners and is stopped on pause.
 */
package com.cysavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.zalnera.ApiUrls;
import cn.zalnera.DensityUtils;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.ScreenUtils;
import cn.zalnera.TopClickTracker;

import com.cysavik.adapter.TimelineAdapter;
import com.cysavik.activity.DFTrendListActivity;
import com.cysavik.activity.GoodsActivity;
import com.cysavik.activity.LookbookItemsActivity;
import com.cysavik.activity.LookbookListWeeklyActivity;
import com.cysavik.activity.StrategyActivity;
import com.cysavik.activity.StrategyListActivity;
import com.cysavik.activity.TopicActivity;
import com.cysavik.activity.TrendInfoActivity;
import com.cysavik.callback.Callback;
import com.cysavik.model.Lookbook;
import com.cysavik.model.Strategy;
import com.cysavik.model.Subject;
import com.cysavik.model.Theme;
import com.cysavik.model.TimelineItem;
import com.cysavik.model.Top;
import com.cysavik.model.Topic;
import com.cysavik.model.TrendCookbook;
import com.dailyshisk.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class TimelineFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    final static String TAG = TimelineFragment.class.getSimpleName();

    private ViewPager topPager;
    /**
     * Non-null while auto-scroll runs; stopTopAutoScroll nulls it so onResume can tell whether a
     * new timer is needed.
     */
    private Timer topTimer;
    private View topView;
    /**
     * Argument string, parsed as milliseconds in onViewCreated.
     */
    private String timestamp;

    Callback callback;
    private LinearLayout loadMoreView;
    PullToRefreshListView pullListView;
    private ListView listView;

    /**
     * The same list instance is handed to TimelineAdapter, so rows added here are what the adapter
     * shows.
     */
    List<TimelineItem> timelineItems = new ArrayList<>();

    TimelineAdapter timelineAdapter;

    /**
     * Milliseconds of the date last requested; onScroll steps back one day from it for the next
     * page.
     */
    long selectedDate;

    private ArrayList<View> topViews = new ArrayList<>();
    private TopPagerAdapter topPagerAdapter;
    List<Top> tops = new ArrayList<>();

    boolean loading;
    /**
     * True whenever arguments exist; such a fragment never pages or fetches banners.
     */
    boolean singleDate;
    boolean loadedToday;
    /**
     * Set in onViewCreated and cleared in onResume once banner pages are rebuilt for the new view.
     */
    private boolean topPending;

    /**
     * Becomes true at the first idle or fling scroll state and stays true; until then onScroll
     * never pages.
     */
    private boolean scrollDragged = false;
    boolean pagerScrolled;

    /**
     * False between onPause and onResume, which blocks paging while hidden.
     */
    private boolean visible = true;

    /**
     * Seeded from the "cf" preference in onAttach and saved back once the tip is shown, so the tip
     * appears at most once per install.
     */
    private boolean tipShown;
    Handler handler = new RefreshHandler(this);

    public TimelineFragment() {
    }

    /**
     * Any arguments switch the fragment to single-date mode in onCreate; the string must parse as
     * a long or onViewCreated throws NumberFormatException.
     */
    public static TimelineFragment newInstance(String timestamp) {
        final TimelineFragment fragment = new TimelineFragment();

        final Bundle arguments = new Bundle();
        arguments.putString("timestamp", timestamp);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * A positive timestamp loads that day; any other value loads today and marks loadedToday. Only
     * a negative value also fetches banners, so paging to earlier days, which always passes a
     * positive date, skips them.
     */
    void loadTimeline(long timestamp) {

        loading = true;

        RequestParams requestParams = new RequestParams();
        final String date;

        if (timestamp > 0L) {
            selectedDate = timestamp;
            // Formatted in the device's default locale before being sent as the "date" parameter.
            date = TimeUtils.getTime(timestamp, new SimpleDateFormat("yyy-MM-dd", Locale.getDefault()));
        } else {
            selectedDate = System.currentTimeMillis();
            loadedToday = true;
            date = TimeUtils.getTime(selectedDate, new SimpleDateFormat("yyy-MM-dd", Locale.getDefault()));
        }

        requestParams.put("date", date);

        new StringBuilder("requestTimeline: ").append(requestParams.toString());
        HttpClientHolder.getAsyncClient().post(
                getActivity(),
                ApiUrls.getApiUrl("timeline"),
                requestParams, new TimelineResponseHandler(this));

        // Banners come only with the today load.
        if (timestamp < 0L) {
            HttpClientHolder.getAsyncClient().post(
                    getActivity(),
                    ApiUrls.getApiUrl("top"),
                    null,
                    new TopResponseHandler(this));
        }
    }

    /**
     * Covers the screen with a tip popup whose top spacer is 115 dp plus, when banners exist, the
     * banner height in dp. Example: 1080 px width at density 3 gives 1080 / 2.131 ≈ 506.8 px,
     * 506.8 / 3 + 0.5 ≈ 169.4, truncated to 169, so 284 dp in all.
     */
    private void showCalendarTip(boolean hasTop) {
        if (tipShown || tipShown) {
            return;
        }

        tipShown = true;

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View popWindowView = layoutInflater.inflate(R.layout.pop_calendar_tip, null);
        PopupWindow popupWindow = new PopupWindow(popWindowView);
        popWindowView.setOnClickListener(new PopupDismissListener(this, popupWindow));
        popupWindow.setWidth(ScreenUtils.getScreenSize(getActivity()).x);
        popupWindow.setHeight(ScreenUtils.getScreenSize(getActivity()).y);
        // A focusable popup with a background drawable takes key input, so Back closes it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.color_tip_bg)));
        View topView = popWindowView.findViewById(R.id.topView);
        float coverWidth = ScreenUtils.getScreenSize(getActivity()).x / 2.131f;
        int dp = 115;
        if (hasTop) {
            dp += ((int) (coverWidth / getActivity().getResources().getDisplayMetrics().density + 0.5f));
        }
        topView.getLayoutParams().height = DensityUtils.dpToPx(getActivity(), dp);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);

        tipShown = true;
        // Persisting "cf" means onAttach reads tipShown as true on later attaches.
        getActivity().getSharedPreferences("DFPreference",
                Context.MODE_PRIVATE).edit().putBoolean("cf", true).apply();

    }

    /**
     * The header stays in the list either way; hiding shrinks it to 1 dp and makes it invisible
     * instead of removing it. Shown height is width / 2.131, e.g. 1080 px gives 506 px.
     * Exceptions, such as a call before onViewCreated while topView is still null, are caught and
     * printed.
     */
    private void setTopViewVisible(boolean visible) {
        try {
            ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();

            if (visible) {
                layoutParams.height = (int) (ScreenUtils.getScreenSize(getActivity()).x / 2.131);
                topView.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = DensityUtils.dpToPx(getActivity(), 1.0f);
                topView.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the banner header when banners are loaded and keeps it collapsed otherwise.
    final void showTopViews() {
        setTopViewVisible(tops != null && tops.size() > 0);
    }

    // A timeline reply (or failure) ends the load, so scrolling may page again. The load-more
    // footer shows only while the list has rows.
    final void updateEmptyState() {
        loading = false;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(timelineItems.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * First tick after one second, then every six seconds; Timer runs its task on its own
     * background thread, not the UI thread.
     */
    private void startTopAutoScroll() {
        topTimer = new Timer();
        RefreshTimerTask timerTask = new RefreshTimerTask(this);
        topTimer.schedule(timerTask, 1000, 6000);
    }

    /**
     * Builds one page per banner and a new pager adapter each time, then shows the header,
     * auto-scrolls when there are at least two banners and shows the tip with banner spacing. With
     * no banners it clears any pages, collapses the header, stops the timer and shows the tip
     * without banner spacing.
     */
    final void refreshTopViews() {
        if (tops != null && tops.size() > 0) {

            topViews.clear();

            for (int i = 0; i < tops.size(); i++) {

                ViewGroup view = (ViewGroup) getActivity().getLayoutInflater()
                        .inflate(R.layout.top_item, topPager, false);
                // The index is read back in onClick to pick the matching entry of tops.
                view.setTag(i);
                view.setOnClickListener(this);
                topViews.add(view);
            }

            topPagerAdapter = new TopPagerAdapter(this, topViews);
            topPager.setAdapter(topPagerAdapter);

            setTopViewVisible(true);

            topPagerAdapter.notifyDataSetChanged();
            if (tops.size() > 1) {
                startTopAutoScroll();
            }

            showCalendarTip(true);
        } else {
            if (topPagerAdapter != null) {
                if (topViews.size() > 0) {
                    topViews.clear();
                    topPagerAdapter.notifyDataSetChanged();
                }
            }

            setTopViewVisible(false);
            stopTopAutoScroll();
            showCalendarTip(false);
        }
    }

    final void stopTopAutoScroll() {
        if (topTimer != null) {
            topTimer.cancel();
            // Nulling lets onResume start a fresh timer later.
            topTimer = null;
        }
    }

    /**
     * Moves the pager one page on, e.g. from page 4 to 5; at Integer.MAX_VALUE it goes back to 0
     * instead of overflowing.
     */
    final void scrollToNextTop() {

        int currentItem = topPager.getCurrentItem();
        if (currentItem == Integer.MAX_VALUE) {
            currentItem = 0;
        } else {
            currentItem += 1;
        }

        topPager.setCurrentItem(currentItem, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements Callback is kept, and only then is the tip preference read;
        // otherwise tipShown stays false.
        if (context instanceof Callback) {
            callback = ((Callback) context);

            tipShown = context.getSharedPreferences("DFPreference",
                    Context.MODE_PRIVATE).getBoolean("cf", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_layout:
                Integer tag = (Integer) v.getTag();
                // A missing tag or an index past the current tops list, which can happen once tops
                // is replaced, is ignored.
                if (tag == null || tag >= tops.size()) {
                    break;
                }

                final Top top = tops.get(tag);
                // top.type must be non-null, since a switch on a null String throws
                // NullPointerException; unknown types open nothing but are still reported below.
                switch (top.type) {
                    case "GOODS":
                        Intent goodsIntent = new Intent(getActivity(), GoodsActivity.class);
                        goodsIntent.putExtra("goods_id", top.obj_id);
                        startActivity(goodsIntent);
                        break;
                    case "STRATEGY":
                        Intent strategyIntent = new Intent(getActivity(), StrategyActivity.class);
                        strategyIntent.putExtra("strategy_id",
                                top.obj_id);
                        startActivity(strategyIntent);
                        break;

                    // Hands top.url to any app that handles ACTION_VIEW; with no such app,
                    // startActivity throws ActivityNotFoundException.
                    case "LINK":
                        Intent linkIntent = new Intent();
                        linkIntent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(top.url);
                        linkIntent.setData(uri);
                        startActivity(linkIntent);

                        break;

                    case "TREND":
                        Intent trendIntent = new Intent(getActivity(), TrendInfoActivity.class);
                        trendIntent.putExtra("trend_id", top.obj_id);
                        startActivity(trendIntent);
                        break;

                    case "SUBJECT":
                        Intent weekIntent = new Intent(getActivity(), LookbookListWeeklyActivity.class);
                        // The weekly list screen gets a Subject carrying only the id and the
                        // banner name as title.
                        Subject subject = new Subject();
                        subject.weekly_id = top.obj_id;
                        subject.title = top.top_name;
                        weekIntent.putExtra("week", subject);
                        startActivity(weekIntent);
                        break;

                    case "THEME":
                        Intent themeIntent = new Intent(getActivity(), StrategyListActivity.class);
                        themeIntent.putExtra("obj_id", top.obj_id);
                        themeIntent.putExtra("type", "theme");
                        themeIntent.putExtra("title", top.top_name);
                        themeIntent.putExtra("cover_url", top.cover);
                        startActivity(themeIntent);
                        break;

                    case "TOPIC":
                        Intent topicIntent = new Intent(getActivity(), TopicActivity.class);
                        topicIntent.putExtra("topic_id", top.obj_id);
                        startActivity(topicIntent);
                        break;

                    case "TCOOKBOOK":
                        Intent cookbookIntent = new Intent(getActivity(), DFTrendListActivity.class);
                        // Likewise only cookbook_id is set on the cookbook passed along.
                        TrendCookbook cookbook = new TrendCookbook();
                        cookbook.cookbook_id = top.obj_id;
                        cookbookIntent.putExtra("title", top.top_name);
                        cookbookIntent.putExtra("COOKBOOK", cookbook);
                        startActivity(cookbookIntent);
                        break;

                    case "LOOKBOOK":
                        Intent lookbookIntent = new Intent(getActivity(), LookbookItemsActivity.class);
                        lookbookIntent.putExtra("lookbook_id", top.obj_id);
                        startActivity(lookbookIntent);
                        break;
                }

                // Reported for every banner click that passes the range check, whatever its type.
                TopClickTracker.sendTopClick(getActivity(), top.top_id);
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments alone select single-date mode; a missing "timestamp" key leaves null, which
        // Long.parseLong rejects with NumberFormatException.
        if (getArguments() != null) {
            timestamp = getArguments().getString("timestamp");
            singleDate = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dftimeline, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is used rather than the position because the header occupies position 0; header
        // and footer rows report id -1 and fail the range check. This relies on TimelineAdapter's
        // ids matching indexes into timelineItems.
        int i = (int) id;
        if (i >= 0 && i < timelineItems.size()) {
            TimelineItem item = timelineItems.get(i);

            // Types 1, 2, 4, 5 and 6 open a screen; any other type does nothing.
            switch (item.type) {
                case 1:
                    Lookbook lookbook = (Lookbook) item.obj;
                    Intent intent = new Intent(getActivity(), LookbookItemsActivity.class);
                    intent.putExtra("lookbook_id", lookbook.lookbook_id);
                    startActivity(intent);
                    break;
                case 2:
                    Subject subject = (Subject) item.obj;
                    Intent weekIntent = new Intent(getActivity(), LookbookListWeeklyActivity.class);
                    weekIntent.putExtra("week", subject);
                    startActivity(weekIntent);
                    break;
                case 4:
                    final Topic topic = (Topic) item.obj;
                    Intent topicIntent = new Intent(getActivity(), TopicActivity.class);
                    topicIntent.putExtra("topic_id", topic.topic_id);
                    startActivity(topicIntent);
                    break;
                case 5:
                    final Strategy strategy = (Strategy) item.obj;
                    Intent strategyIntent = new Intent(getActivity(), StrategyActivity.class);
                    strategyIntent.putExtra("strategy_id",
                            strategy.strategy_id);
                    startActivity(strategyIntent);

                    break;

                case 6:
                    Theme theme = (Theme) item.obj;
                    Intent intent1 = new Intent(getActivity(), StrategyListActivity.class);
                    intent1.putExtra("obj_id", theme.theme_id);
                    intent1.putExtra("type", "theme");
                    intent1.putExtra("cover_url", theme.cover);
                    intent1.putExtra("title", theme.title);
                    startActivity(intent1);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Stops banner auto-scroll; onResume restarts it when two or more banners exist.
        stopTopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();

        visible = true;

        // After the view is recreated, banners already loaded are rebuilt into the new pager.
        if (topPending && tops != null && tops.size() > 0) {
            refreshTopViews();
            topPending = false;
        }

        // 开始自动播放
        if (tops != null && tops.size() > 1) {
            // Starts a timer only if none is running, so one started by refreshTopViews just above
            // is not doubled.
            if (topTimer == null) {
                startTopAutoScroll();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        StringBuilder builder = new StringBuilder(", mIsLoading=");
        builder.append(loading).append(",");
        builder.append("mScrollViewDraged=").append(scrollDragged);

        // Pages when the last visible row reaches the total (footer included), e.g. first 8 +
        // visible 4 >= total 12, provided the user has scrolled, no request is pending and the
        // fragment is resumed. The previous day is selectedDate minus 86400000 ms (24 hours).
        if (visible && !loading && firstVisibleItem + visibleItemCount >= totalItemCount && scrollDragged) {
            if (selectedDate > 0L) {
                loadTimeline(selectedDate - 86400000L);
            } else {
                // selectedDate is still zero before any load, so this loads today.
                loadTimeline(-1L);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // Never reset, so after the first idle or fling every later bottom-of-list scroll may
            // page.
            scrollDragged = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topPending = true;

        pullListView = (PullToRefreshListView) view.findViewById(R.id.timeline_listview);
        listView = pullListView.getRefreshableView();
        // The adapter shares timelineItems, so rows kept in the field reappear when the view is
        // recreated.
        timelineAdapter = new TimelineAdapter(getActivity(), timelineItems);

        topView = getActivity().getLayoutInflater().inflate(
                R.layout.timeline_top, listView, false);

        new StringBuilder("onViewCreated: ").append(timelineItems.size()).append("==");
        new StringBuilder("topView").append(topPager);
        topPager = (ViewPager) topView.findViewById(R.id.top_viewpager);
        // Header and footer are added before setAdapter, which older Android versions require.
        listView.addHeaderView(topView);

        // Without a footer or scroll listener, the single-date list never pages.
        if (!singleDate) {
            loadMoreView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_load_more, listView, false);
            listView.addFooterView(loadMoreView);
            listView.setOnScrollListener(this);
        }

        listView.setAdapter(timelineAdapter);
        listView.setOnItemClickListener(this);

        if (singleDate) {
            pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            // A parsed positive date fetches no banners, so the header is collapsed.
            loadTimeline(Long.parseLong(timestamp));
            setTopViewVisible(false);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            pullListView.setOnRefreshListener(new PullRefreshListener(this));

            // Rows survive view recreation, so a load runs only when the list is empty; otherwise
            // the header is collapsed if no banners are loaded, and onResume rebuilds any banner
            // pages.
            if (timelineItems.size() == 0) {
                loadTimeline(-1L);
            } else {
                if (tops.size() == 0) {
                    setTopViewVisible(false);
                }
            }
        }
    }
}
