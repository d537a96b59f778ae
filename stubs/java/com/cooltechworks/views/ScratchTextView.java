// Stand-in for the ScratchTextView library, with only what this app calls.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Draws a grey cover of square cells over the text and clears each cell a drag passes within the
 * brush radius of. It reports the cleared share to the listener and calls onRevealed once, when
 * every cell is clear or reveal() runs. The library erases a patterned scratch layer instead of
 * plain grey cells.
 */
public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private final Paint coverPaint = new Paint();
    private final float brush;  // brush radius, 20dp
    private final float cell;   // grid cell size, 10dp
    private boolean[] cleared = new boolean[0];
    private int cols, rows, clearedCount;
    private float lastX, lastY;
    private boolean revealed;
    private IRevealListener listener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScratchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        brush = 20f * density;
        cell = Math.max(1f, 10f * density);
        coverPaint.setColor(0xFFC0C0C0);
    }

    public void setRevealListener(IRevealListener listener) {
        this.listener = listener;
    }

    // Clears the whole cover at once.
    public void reveal() {
        if (revealed) {
            return;
        }
        Arrays.fill(cleared, true);
        clearedCount = cleared.length;
        if (listener != null) {
            listener.onRevealPercentChangedListener(this, 1f);
        }
        finishReveal();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cols = (int) Math.ceil(w / cell);
        rows = (int) Math.ceil(h / cell);
        cleared = new boolean[cols * rows];
        Arrays.fill(cleared, revealed);
        clearedCount = revealed ? cleared.length : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int before = clearedCount;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            scratch(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        scratch(event.getX(), event.getY());
        if (clearedCount > before) {
            invalidate();
            if (listener != null) {
                listener.onRevealPercentChangedListener(this, clearedCount / (float) cleared.length);
            }
            if (clearedCount == cleared.length) {
                finishReveal();
            }
        }
        return true;
    }

    // Clears cells whose centre lies within the brush of the segment last -> (x, y).
    private void scratch(float x, float y) {
        float dx = x - lastX, dy = y - lastY, len2 = dx * dx + dy * dy;
        int c1 = Math.min(cols - 1, (int) ((Math.max(x, lastX) + brush) / cell));
        int r1 = Math.min(rows - 1, (int) ((Math.max(y, lastY) + brush) / cell));
        for (int r = Math.max(0, (int) ((Math.min(y, lastY) - brush) / cell)); r <= r1; r++) {
            for (int c = Math.max(0, (int) ((Math.min(x, lastX) - brush) / cell)); c <= c1; c++) {
                float px = (c + 0.5f) * cell - lastX, py = (r + 0.5f) * cell - lastY;
                float t = len2 == 0 ? 0 : Math.max(0f, Math.min(1f, (px * dx + py * dy) / len2));
                float ex = px - t * dx, ey = py - t * dy;
                if (ex * ex + ey * ey <= brush * brush && !cleared[r * cols + c]) {
                    cleared[r * cols + c] = true;
                    clearedCount++;
                }
            }
        }
        lastX = x;
        lastY = y;
    }

    private void finishReveal() {
        if (!revealed) {
            revealed = true;
            invalidate();
            if (listener != null) {
                listener.onRevealed(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (!cleared[r * cols + c]) {
                    canvas.drawRect(c * cell, r * cell, (c + 1) * cell, (r + 1) * cell, coverPaint);
                }
            }
        }
    }
}
