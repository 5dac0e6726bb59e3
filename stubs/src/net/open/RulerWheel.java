// Small replacement for the outside view-helper library (net.open), written from the app's callers:
// a horizontal ruler of values; dragging or flinging it moves the value under the centre mark
// and tells the OnWheelScrollListener.
package net.open;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class RulerWheel extends View {

    public interface OnWheelScrollListener {
        /** The value under the centre mark changed from oldValue to newValue (items of setData). */
        void onChanged(RulerWheel wheel, Object oldValue, Object newValue);

        void onScrollingStarted(RulerWheel wheel);

        void onScrollingFinished(RulerWheel wheel);
    }

    private final List<String> data = new ArrayList<>();
    private int dataModel;
    private OnWheelScrollListener scrollingListener;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spacing;
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /** Distance scrolled from the first value, in pixels. */
    private float offset;
    private int selectedIndex;
    private float lastX;
    private boolean scrolling;

    public RulerWheel(Context context) {
        this(context, null);
    }

    public RulerWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        tickPaint.setColor(Color.parseColor("#999999"));
        tickPaint.setStrokeWidth(density);
        markPaint.setColor(Color.parseColor("#4CAF50"));
        markPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** The values shown on the ruler, in order. */
    public void setData(List<String> values) {
        data.clear();
        if (values != null) {
            data.addAll(values);
        }
        setIndex(Math.min(selectedIndex, Math.max(0, data.size() - 1)), false);
    }

    /**
     * How values are given. The app uses model 1 (values from setData), and that is the only way
     * this replacement shows them.
     */
    public void setDataModel(int dataModel) {
        this.dataModel = dataModel;
    }

    public void setScrollingListener(OnWheelScrollListener listener) {
        scrollingListener = listener;
    }

    /** Moves the ruler to the given value (without telling the listener); unknown values are ignored. */
    public void setSelectedValue(String value) {
        int index = data.indexOf(value);
        if (index >= 0) {
            scroller.forceFinished(true);
            setIndex(index, false);
        }
    }

    private float maxOffset() {
        return Math.max(0, data.size() - 1) * spacing;
    }

    private void setIndex(int index, boolean notify) {
        offset = index * spacing;
        updateSelection(notify);
        invalidate();
    }

    private void setOffset(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        updateSelection(true);
        invalidate();
    }

    private void updateSelection(boolean notify) {
        if (data.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        int index = Math.max(0, Math.min(Math.round(offset / spacing), data.size() - 1));
        if (index != selectedIndex) {
            String old = selectedIndex < data.size() ? data.get(selectedIndex) : null;
            selectedIndex = index;
            if (notify && scrollingListener != null) {
                scrollingListener.onChanged(this, old, data.get(index));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    if (scrollingListener != null) {
                        scrollingListener.onScrollingStarted(this);
                    }
                }
                setOffset(offset + lastX - event.getX());
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    if (!scrolling) {
                        scrolling = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollingStarted(this);
                        }
                    }
                    scroller.fling((int) offset, 0, -velocity, 0, 0, (int) maxOffset(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    finishScrolling();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            if (scroller.isFinished()) {
                finishScrolling();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Snaps to the nearest value and ends the scroll. */
    private void finishScrolling() {
        setIndex(selectedIndex, true);
        if (scrolling) {
            scrolling = false;
            if (scrollingListener != null) {
                scrollingListener.onScrollingFinished(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float bottom = height - getPaddingBottom();
        float textBaseline = getPaddingTop() + textPaint.getTextSize();
        int first = (int) Math.max(0, Math.floor((offset - centerX) / spacing));
        int last = (int) Math.min(data.size() - 1, Math.ceil((offset + centerX) / spacing));
        for (int i = first; i <= last; i++) {
            float x = centerX + i * spacing - offset;
            float tickHeight;
            if (i % 10 == 0) {
                tickHeight = height * 0.5f;
                canvas.drawText(data.get(i), x, textBaseline, textPaint);
            } else if (i % 5 == 0) {
                tickHeight = height * 0.35f;
            } else {
                tickHeight = height * 0.2f;
            }
            canvas.drawLine(x, bottom - tickHeight, x, bottom, tickPaint);
        }
        canvas.drawLine(centerX, getPaddingTop(), centerX, bottom, markPaint);
    }
}
