/*
 * Shows a seek bar vertically. Width and height are swapped for measurement and size changes, and
 * the canvas is rotated before drawing. Touches map their vertical position to progress. After
 * each progress change, the swapped size is passed to the base class again through onSizeChanged.
 */
package com.zallazo.writer.weight.scrolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 将橫向滑动條显示方式进行旋转显示为垂直显示
 */
public class VerticalSeekbar extends AppCompatSeekBar {

    public VerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas c) {
        // The rotation turns the horizontal track vertical, and translating by the view's width
        // brings the rotated drawing back inside the view's bounds.
        c.rotate(90);
        c.translate(0, -getWidth());
        super.onDraw(c);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is measured with the specs swapped and the result is swapped back, so the base
        // class's horizontal length becomes this view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class receives the swapped size, so it lays out its track along this view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_MOVE) {
            // Touch y maps linearly onto progress. For example, max 100, height 400 and y 100 give
            // 25; the top maps to 0 and the bottom to max.
            float y_raw = getMax() * event.getY();
            int progress = (int) (y_raw / getHeight());
            setProgress(progress);
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        // While enabled, every event is reported as handled. A disabled bar returns false and
        // ignores the touch.
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
