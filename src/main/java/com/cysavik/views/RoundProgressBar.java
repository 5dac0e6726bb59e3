/*
 * Draws a full ring, an arc over it proportional to progress over max, and the percentage as text,
 * all recomputed in onDraw from the current size and padding. Every setter stores its value and
 * calls postInvalidate, so setters may run off the UI thread. progress and max are guarded by the
 * object lock, and onDraw copies both under that lock so the arc and the text use one consistent
 * pair.
 */
package com.cysavik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a ring in the circle colour, the done part drawn over it clockwise from the
 * top in the progress colour, and the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int cricleColor = Color.LTGRAY;
    private int cricleProgressColor = Color.rgb(0x2e, 0x8b, 0x57);
    private int textColor = Color.rgb(0x2e, 0x8b, 0x57);
    private float textSize = 40f;
    private float roundWidth = 10f;
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The pixel defaults are replaced by density-based ones: 20 dp text and a 5 dp ring, for
        // example 40 px and 10 px at density 2.
        textSize = 20 * density;
        roundWidth = 5 * density;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
        postInvalidate();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    /** Size of the percentage text, in pixels. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        postInvalidate();
    }

    /** Width of the ring, in pixels. */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    /** The value that fills the ring; below 1 counts as 1. */
    public synchronized void setMax(int max) {
        // max is kept at least 1 so the divisions in onDraw never divide by zero, and progress is
        // lowered so it never exceeds the new max.
        this.max = max < 1 ? 1 : max;
        if (progress > this.max) {
            progress = this.max;
        }
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** Sets the done amount, kept within 0..max. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centreX = getPaddingLeft() + width / 2f;
        float centreY = getPaddingTop() + height / 2f;
        // Half the stroke is taken off so the ring's outer edge stays inside the view: 200 px with
        // a 10 px ring gives a radius of 95; too small a view draws nothing.
        float radius = Math.min(width, height) / 2f - roundWidth / 2f;
        if (radius <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleColor);
        canvas.drawCircle(centreX, centreY, radius, paint);

        int done;
        int total;
        // Read together so a concurrent setMax or setProgress cannot pair an old progress with a
        // new max.
        synchronized (this) {
            done = progress;
            total = max;
        }
        arcBounds.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        paint.setColor(cricleProgressColor);
        // The sweep starts at -90 degrees, the top, and runs clockwise: 25 of 100 sweeps 90
        // degrees.
        canvas.drawArc(arcBounds, -90, 360f * done / total, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The long product keeps 100 * done from overflowing for large values, and the division
        // truncates, so 2 of 3 shows 66%.
        String percent = (int) (100L * done / total) + "%";
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(percent, centreX, centreY - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
