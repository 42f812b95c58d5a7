/*
 * Mutable timing record holding start, end and last times, a current grid element and an
 * interpolator; FrameAnimator takes its easing from that interpolator.
 */
package animation2;

import android.view.animation.Interpolator;

import app.animation.AnimatedElement;
import app.interp.AnimationInterpolator;
import app.ui.drawing.GridIndex;

public final class TimingState<T extends AnimatedElement> {
    public long startTime;

    public long endTime;

    public long lastTime;

    public Interpolator interpolator = new AnimationInterpolator();

    public GridIndex element;
}
