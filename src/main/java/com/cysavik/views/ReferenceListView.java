/*
 * Draws a fixed column of 27 labels, each centred in an equal slice of the padded height, and
 * turns touches into label indices. onTouchEvent maps the finger's y to a slice, stores it in
 * touched and invalidates, so onDraw repaints with the shaded background and the highlighted
 * label. The listener fires only when the index changes, and lifting or cancelling clears touched
 * without a callback.
 */
package com.cysavik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside an alphabetical list: A to Z and "#" from top to bottom. Touching or
 * sliding over it reports each newly touched letter to the OnTouchingLetterChangedListener.
 */
public class ReferenceListView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = Color.rgb(0x66, 0x66, 0x66);
    private static final int TOUCHED_TEXT_COLOR = Color.rgb(0x2e, 0x8b, 0x57);
    private static final int TOUCHED_BACKGROUND = Color.argb(0x40, 0, 0, 0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    // index of the touched letter, -1 when the bar is not touched
    private int touched = -1;

    public ReferenceListView(Context context) {
        this(context, null);
    }

    public ReferenceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touched >= 0) {
            canvas.drawColor(TOUCHED_BACKGROUND);
        }
        int top = getPaddingTop();
        // For example, 540 px of padded height gives 20 px per label.
        float cellHeight = (getHeight() - top - getPaddingBottom()) / (float) LETTERS.length;
        float density = getResources().getDisplayMetrics().density;
        // Text fills at most 80% of a cell and never more than 14 dp: with 20 px cells at density
        // 2, 16 px wins over 28 px.
        paint.setTextSize(Math.min(cellHeight * 0.8f, 14 * density));
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? TOUCHED_TEXT_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == touched);
            float centreY = top + cellHeight * i + cellHeight / 2;
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs sit centred on centreY.
            canvas.drawText(LETTERS[i], x, centreY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Checked before the height test, so a release clears the highlight even when the bar has
        // no height.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            invalidate();
            return true;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return true;
        }
        // Same slicing as onDraw: y 290 in a 540 px bar without padding gives 290 / 540 * 27 =
        // 14.5, truncated to 14, the label O; positions above or below the bar are clamped on the
        // next line.
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // On the first touch the parent chain is asked not to intercept, so a scrolling parent
            // cannot take over a slide along the bar.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Moves within one slice report nothing, so each label is reported once per entry.
        if (index != touched) {
            touched = index;
            invalidate();
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        return true;
    }

    /** Told of each letter the finger moves onto. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
