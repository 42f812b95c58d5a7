/*
 * Keeps the chosen colour as an HSV triple plus a separate alpha, and derives all geometry from
 * the inner width: the wheel fills a square of that width, and each enabled bar sits below it
 * after a spacing. onMeasure, onDraw and onTouchEvent share wheelSize() and barTop(), so a touch
 * lands on the same bar that was drawn. A down event picks the area being dragged, and later moves
 * keep editing it until up or cancel; each change redraws and, unless updates wait for the lift,
 * reports getColor() to the listener.
 */
package com.zallazo.writer.weight.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.colorpicker.ColorListener;

/**
 * Colour picker: a hue/saturation wheel (hue round the circle, saturation from the centre out), with
 * a brightness bar and an alpha bar below it when enabled. The colour is reported to the listener
 * while the finger moves, or only when it lifts if onlyUpdateOnTouchEventUp is set.
 */
public class ColorPickerView extends View {
    /**
     * Which area the current gesture edits; set on down and reset to NONE after up or cancel.
     */
    private static final int NONE = 0, WHEEL = 1, BRIGHTNESS = 2, ALPHA = 3;
    /**
     * Hue in degrees 0 to 360, saturation and value 0 to 1; the start values give opaque white.
     */
    private final float[] hsv = {0f, 0f, 1f};
    /**
     * 0 to 255, kept apart from hsv because Color.HSVToColor takes it as its own argument.
     */
    private int alpha = 255;
    private boolean enabledBrightness = true, enabledAlpha = true, onlyUpdateOnTouchEventUp;
    private ColorListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Example: density 2 gives bars 48 px high, 32 px spacing and an 16 px thumb radius.
     */
    private final float barHeight, spacing, thumbRadius;
    private int touching = NONE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 24 * density;
        spacing = 16 * density;
        thumbRadius = 8 * density;
        thumb.setStyle(Paint.Style.STROKE);
        thumb.setStrokeWidth(2 * density);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setInitialColor(int color) {
        // Overwrites all three hsv entries in place; the listener is told with fromUser false.
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        invalidate();
        notifyColor(false);
    }

    public void setEnabledBrightness(boolean enabled) {
        enabledBrightness = enabled;
        // Resets value to 1 so the colour keeps no darkness that no bar is left to change.
        if (!enabled) hsv[2] = 1f;
        requestLayout();
        invalidate();
    }

    public void setEnabledAlpha(boolean enabled) {
        enabledAlpha = enabled;
        // Resets to opaque for the same reason once the alpha bar is gone.
        if (!enabled) alpha = 255;
        requestLayout();
        invalidate();
    }

    public void setOnlyUpdateOnTouchEventUp(boolean only) {
        onlyUpdateOnTouchEventUp = only;
    }

    /** The listener is told the current colour at once, then of every change. */
    public void setOnColorChangedListener(ColorListener listener) {
        this.listener = listener;
        notifyColor(false);
    }

    private void notifyColor(boolean fromUser) {
        if (listener != null) listener.onColorChanged(getColor(), fromUser, true);
    }

    private float wheelSize() {
        // The wheel's diameter; 0 before layout, which onDraw checks.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float barTop(int bar) {
        float top = getPaddingTop() + wheelSize() + spacing;
        // The alpha bar moves down one bar plus spacing only when the brightness bar is shown;
        // example: no padding, wheel 480, spacing 32, bar 48 gives brightness at 512 and alpha at
        // 592.
        return bar == ALPHA && enabledBrightness ? top + barHeight + spacing : top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a limit the width defaults to 240 dp; otherwise the spec's full size is taken
        // even for AT_MOST.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (240 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        float bars = (enabledBrightness ? barHeight + spacing : 0) + (enabledAlpha ? barHeight + spacing : 0);
        // Example: width 480, no padding, both bars at density 2 adds 2 × (48 + 32) = 160, so 640
        // px before resolveSize.
        int height = (int) (width - getPaddingLeft() - getPaddingRight() + bars) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = wheelSize() / 2f;
        // Nothing is drawn before the view has a width.
        if (r <= 0) return;
        float cx = getPaddingLeft() + r, cy = getPaddingTop() + r;
        int[] hues = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
        paint.setStyle(Paint.Style.FILL);
        // The sweep starts at 0 degrees on the right and runs clockwise on screen, the same
        // direction atan2 gives with y pointing down, so hue 0 sits at red.
        paint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, r, paint);
        // White at the centre fading to transparent at the rim draws saturation rising outward.
        paint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(null);
        // Brightness darkens the whole wheel.
        paint.setColor(Color.argb((int) ((1f - hsv[2]) * 255), 0, 0, 0));
        canvas.drawCircle(cx, cy, r, paint);
        double angle = Math.toRadians(hsv[0]);
        // The thumb switches to white on a dark wheel so it stays visible.
        thumb.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        // Placed by the same polar mapping the touch code inverts: angle from hue, distance from
        // saturation times radius.
        canvas.drawCircle(cx + (float) Math.cos(angle) * hsv[1] * r, cy + (float) Math.sin(angle) * hsv[1] * r, thumbRadius, thumb);
        float left = getPaddingLeft(), right = getPaddingLeft() + wheelSize();
        thumb.setColor(Color.GRAY);
        if (enabledBrightness) {
            float top = barTop(BRIGHTNESS);
            int bright = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
            // Runs from black to the current hue and saturation at full value, so the thumb
            // position equals hsv[2].
            paint.setShader(new LinearGradient(left, 0, right, 0, Color.BLACK, bright, Shader.TileMode.CLAMP));
            canvas.drawRect(left, top, right, top + barHeight, paint);
            canvas.drawCircle(left + hsv[2] * (right - left), top + barHeight / 2, thumbRadius, thumb);
        }
        if (enabledAlpha) {
            float top = barTop(ALPHA);
            int opaque = Color.HSVToColor(hsv);
            // Masking off the alpha byte gives a fully transparent start of the same colour,
            // fading in to opaque.
            paint.setShader(new LinearGradient(left, 0, right, 0, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(left, top, right, top + barHeight, paint);
            canvas.drawCircle(left + alpha / 255f * (right - left), top + barHeight / 2, thumbRadius, thumb);
        }
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touching = NONE;
            // Any y above the wheel's bottom edge counts as the wheel, even in the corners outside
            // the circle; saturation is clamped to 1 below.
            if (y < getPaddingTop() + wheelSize()) {
                touching = WHEEL;
            } else if (enabledBrightness && y >= barTop(BRIGHTNESS) - spacing / 2 && y <= barTop(BRIGHTNESS) + barHeight + spacing / 2) {
                touching = BRIGHTNESS;
            } else if (enabledAlpha && y >= barTop(ALPHA) - spacing / 2 && y <= barTop(ALPHA) + barHeight + spacing / 2) {
                touching = ALPHA;
            }
            if (touching == NONE) return false;
            // Keeps a scrolling parent from taking over the drag once an area has been picked.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Moves and ups of a gesture that started on no area are refused.
        if (touching == NONE) return false;
        float r = wheelSize() / 2f;
        // Example: x a quarter of the way across gives 0.25, which as alpha becomes round(63.75) =
        // 64.
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / wheelSize()));
        if (touching == WHEEL) {
            float dx = x - getPaddingLeft() - r, dy = y - getPaddingTop() - r;
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            // atan2 returns -180 to 180; negative angles are wrapped, so -90 becomes 270.
            hsv[0] = hue < 0 ? hue + 360f : hue;
            // Distance from the centre over the radius; touches outside the circle clamp to full
            // saturation.
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        } else if (touching == BRIGHTNESS) {
            hsv[2] = fraction;
        } else {
            alpha = Math.round(fraction * 255);
        }
        invalidate();
        int action = event.getActionMasked();
        // Up and cancel always report, so the final colour arrives even when updates wait for the
        // lift.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || !onlyUpdateOnTouchEventUp) notifyColor(true);
        // Cleared only after the last report, so a new gesture must start with its own down event.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touching = NONE;
        return true;
    }
}
