/*
 * Only the idle and indeterminate states exist in this stub, drawn in fixed colours without
 * reading attrs: a blue circle, or a grey ring with a blue arc that turns once a second; the
 * library also has determinate and finished states.
 */
package com.github.abdularis.buttonprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the buttonprogress library's DownloadButtonProgress: a round button that is idle
 * (state 1: a filled circle) until set indeterminate (state 2: a spinning arc on a ring), and back.
 */
public class DownloadButtonProgress extends View {

    private static final int STATE_IDLE = 1, STATE_INDETERMINATE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currState = STATE_IDLE;

    public DownloadButtonProgress(Context context) {
        this(context, null);
    }

    public DownloadButtonProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButtonProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCurrState() {
        return currState;
    }

    public void setIdle() {
        currState = STATE_IDLE;
        invalidate();
    }

    public void setIndeterminate() {
        currState = STATE_INDETERMINATE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (currState == STATE_IDLE) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(cx, cy, radius, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, SystemClock.uptimeMillis() % 1000 * 0.36f, 90, false, paint);
        postInvalidateOnAnimation();
    }
}
