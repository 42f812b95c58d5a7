/*
 * Draws a spinner of twelve rounded bars arranged around the center of its bounds, each drawn more
 * opaque than the one before, and turns the whole figure in 30-degree steps. A repeating
 * ValueAnimator feeds onAnimationUpdate, which snaps the value to a multiple of 30, stores it as
 * the angle and requests a redraw. draw reuses one bar path, rebuilding it only when the bounds
 * size changes.
 */
package app.ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public final class SpinnerDrawable extends LoadingDrawableBase
        implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public final Path path;
    public final ValueAnimator animator;

    public int lastWidth = 0, lastHeight = 0;
    public int angle = 0;

    public SpinnerDrawable() {
        super();
        path = new Path();
        // Counting linearly from 30 to 3600 over ten seconds gives ten turns, one per second, each
        // made of 12 steps.
        animator = ValueAnimator.ofInt(30, 30 * 120);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }


    @Override public void draw(Canvas canvas) {
        final Rect r = getBounds();
        final int w = r.width();
        final int h = r.height();
        // Bar thickness scales with width but never drops below one pixel; at width 220, sz is 10,
        // so the capsule runs from x=160 to x=220 at mid-height.
        final float sz = Math.max(1.0f, w / 22.0f);
        if (lastWidth != w || lastHeight != h) {
            path.reset();
            path.addCircle(w - sz, h / 2.0f, sz, Path.Direction.CW);
            path.addRect(w - 5 * sz, h / 2.0f - sz, w - sz, h / 2.0f + sz, Path.Direction.CW);
            path.addCircle(w - 5 * sz, h / 2.0f, sz, Path.Direction.CW);
            lastWidth = w;
            lastHeight = h;
        }

        canvas.save();
        canvas.rotate(angle, w / 2.0f, h / 2.0f);
        for (int i = 0; i < 12; i++) {
            // Alpha climbs from 0x44 for the first bar to 0xFF for the twelfth, leaving a fading
            // tail behind the fully opaque bar.
            paint.setAlpha(0x11 * (i + 4));
            canvas.rotate(30, w / 2.0f, h / 2.0f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override public boolean isRunning() {
        return animator.isRunning();
    }

    @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final int v = (Integer)valueAnimator.getAnimatedValue();
        // Integer division snaps the angle down to a multiple of 30, so 95 becomes 90.
        angle = (v / 30) * 30;
        invalidateSelf();
    }

    /**
     * The update listener is added only when the animator is idle, so repeated start calls do not
     * register it twice.
     */
    @Override public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
