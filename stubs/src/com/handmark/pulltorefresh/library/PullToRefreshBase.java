// Small replacement for the outside pull-to-refresh library, written from the app's callers:
// wraps a scrolling view; dragging down at its top (or up at its end, per Mode) pulls out a
// loading row, and letting go far enough calls the OnRefreshListener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view can be pulled. */
    public enum Mode {
        /**
         * Has no BOTH or MANUAL_REFRESH_ONLY, unlike the library's Mode, so only one end can be
         * pulled.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END;
        }
    }

    /** The axis along which the view is pulled; this replacement pulls vertically only. */
    public enum Orientation {
        VERTICAL
    }

    /** Look of the loading row; this replacement has one (a spinner beside the text). */
    public enum AnimationStyle {
        ROTATE
    }

    /**
     * The library's OnRefreshListener2, with separate pull-down and pull-up callbacks, has no
     * counterpart here.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Text shown in the loading rows. */
    public interface ILoadingLayout {
        /**
         * Only setLastUpdatedLabel exists here; the library's ILoadingLayout also sets the pull,
         * release and refreshing labels and the loading drawable.
         */
        void setLastUpdatedLabel(CharSequence label);
    }

    /** How much farther the finger travels than the content moves. */
    private static final float FRICTION = 2.0f;
    private static final int LOADING_ROW_DP = 60;

    private Mode mode = Mode.PULL_FROM_START;
    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private int footerVisibility = VISIBLE;
    private OnRefreshListener<T> onRefreshListener;

    private boolean refreshing;
    private boolean beingDragged;
    private boolean releaseToRefresh;
    private Mode currentPull = Mode.PULL_FROM_START;
    private float initialX;
    private float initialY;
    private float lastY;
    private int touchSlop;
    private int rowHeight;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    /**
     * attrs are not read here, so ptrMode and the other ptr XML attributes have no effect, unlike
     * the library.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOADING_ROW_DP,
                getResources().getDisplayMetrics());

        refreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The labels are fixed in code here, unlike the library, which takes them from string
        // resources.
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载");
        // The content takes the whole height; the loading rows sit just outside it and come
        // into sight when this view is scrolled.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        updateUIForMode();
    }

    /** Creates the wrapped scrolling view; attrs are those this view was inflated with. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the wrapped view is scrolled to its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view is scrolled to its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the loading row slides back out of sight. */
    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerLayout.reset();
            footerLayout.reset();
            smoothScrollTo(0);
        }
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /** Shows or hides the loading row at the end (pass View.VISIBLE, INVISIBLE or GONE). */
    void setFooterLayoutVisibility(int visibility) {
        footerVisibility = visibility;
        updateUIForMode();
    }

    private void updateUIForMode() {
        boolean start = mode.permitsPullFromStart();
        boolean end = mode.permitsPullFromEnd() && footerVisibility != GONE;
        headerLayout.setVisibility(start ? VISIBLE : GONE);
        footerLayout.setVisibility(end ? (footerVisibility == INVISIBLE ? INVISIBLE : VISIBLE) : GONE);
        setPadding(getPaddingLeft(), start ? -rowHeight : 0, getPaddingRight(), end ? -rowHeight : 0);
        if (!refreshing) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    private void startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentPull = Mode.PULL_FROM_START;
        } else if (dy < 0 && mode.permitsPullFromEnd() && footerVisibility != GONE
                && isReadyForPullEnd()) {
            currentPull = Mode.PULL_FROM_END;
        } else {
            return;
        }
        beingDragged = true;
        releaseToRefresh = false;
        lastY = event.getY();
        initialY = lastY;
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = lastY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (releaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent() {
        int scroll;
        LoadingLayout row;
        if (currentPull == Mode.PULL_FROM_START) {
            scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
            row = headerLayout;
        } else {
            scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
            row = footerLayout;
        }
        scrollTo(0, scroll);
        boolean farEnough = Math.abs(scroll) >= rowHeight;
        if (farEnough != releaseToRefresh) {
            releaseToRefresh = farEnough;
            row.setReleaseToRefresh(farEnough);
        }
    }

    private void startRefresh() {
        refreshing = true;
        LoadingLayout row = currentPull == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        row.setRefreshing();
        smoothScrollTo(currentPull == Mode.PULL_FROM_START ? -rowHeight : rowHeight);
        // The listener is called at once here, while the row is still sliding in; the library
        // calls it when that scroll ends.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /** The row pulled into sight: a spinner, a state line and an optional "last updated" line. */
    static final class LoadingLayout extends LinearLayout {

        private final String pullLabel;
        private final String releaseLabel;
        private final ProgressBar progress;
        private final TextView stateText;
        private final TextView updatedText;

        LoadingLayout(Context context, String pullLabel, String releaseLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            stateText = new TextView(context);
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            updatedText = new TextView(context);
            updatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            updatedText.setVisibility(GONE);
            texts.addView(stateText);
            texts.addView(updatedText);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics());
            addView(texts, lp);
            reset();
        }

        void reset() {
            progress.setVisibility(GONE);
            stateText.setText(pullLabel);
        }

        void setReleaseToRefresh(boolean release) {
            stateText.setText(release ? releaseLabel : pullLabel);
        }

        void setRefreshing() {
            progress.setVisibility(VISIBLE);
            stateText.setText("正在加载...");
        }

        void setLastUpdatedLabel(CharSequence label) {
            updatedText.setText(label);
            updatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }
    }
}
