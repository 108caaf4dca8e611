/*
 * Spins by redrawing itself. Each onDraw advances the start angle by SPIN_SPEED times the time
 * since the previous frame, draws a fixed-length arc and posts the next frame while the view is
 * VISIBLE. onSizeChanged sizes the circle from the padded area minus twice the stroke width and
 * centres it in the full view. onVisibilityChanged resets the clock when the view is shown, so
 * time spent hidden does not make the arc jump.
 */
package com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An endless progress wheel: an arc of the bar colour turning round the centre of the view while it is shown.
 */
public class ProgressWheel extends View {

    /** Degrees turned per second. */
    private static final float SPIN_SPEED = 230f;
    /**
     * Degrees the arc covers, leaving a 90° gap.
     */
    private static final float ARC_LENGTH = 270f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private final int barWidth;
    private float progress = 0f;
    /**
     * Uptime of the previous frame; while it is 0 the first draw does not advance progress.
     */
    private long lastTime = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke, for example 8 px at density 2.0.
        barWidth = (int) (4 * context.getResources().getDisplayMetrics().density);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(0xAA000000);
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 100×100 view with no padding and an 8 px bar gives diameter 100 − 16 = 84 and
        // left = top = 8, so the stroke, centred on the circle, reaches from 4 to 96 and stays
        // inside the view.
        int diameter = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) - 2 * barWidth;
        float left = (w - diameter) / 2f;
        float top = (h - diameter) / 2f;
        circleBounds.set(left, top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (lastTime != 0) {
            // Example: 16 ms at 230°/s adds 3.68°; the modulo keeps progress in [0, 360).
            progress = (progress + SPIN_SPEED * (now - lastTime) / 1000f) % 360f;
        }
        lastTime = now;
        // Subtracting 90 starts the arc at twelve o'clock, since Canvas angle 0 is at three
        // o'clock.
        canvas.drawArc(circleBounds, progress - 90, ARC_LENGTH, false, barPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Restarts timing from now, so the first frame after being shown advances only by the
            // time since this moment.
            lastTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }
}
