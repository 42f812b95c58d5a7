/*
 * Describes one alpha animation: when it begins, how long it runs, the alpha range and the
 * callbacks for start, end and each update. The finished and started flags stay mutable;
 * everything else is fixed at construction.
 */
package animation2;

import android.view.animation.Interpolator;

import app.function.Function0;
import app.function.Function3;
import app.util.Unit;

public final class AnimationSpec {
    public boolean finished;

    public boolean started;

    public final Interpolator interpolator;

    public final Function0<Unit> onStart;

    public final Function0<Unit> onEnd;

    public final Function3<AnimationSpec, Long, Float, Unit> onUpdate;

    public final long startTime;

    public final float fromAlpha;

    public final float toAlpha;

    public final long duration;

    // Each set bit of "defaults" selects the default value for its argument.
    public AnimationSpec(long duration, long startAfterMills, ResetAction onStart, Function0<Unit> onEnd,
                  Function3<AnimationSpec, Long, Float, Unit> onUpdate, int defaults){
        // No toAlpha argument exists, so bit 2 alone picks 1 or 0. For defaults 0x0C, the duration
        // becomes 250 ms and the delay 0, while the other arguments are kept.
        float toAlpha = (defaults & 2) != 0 ? 1F : 0F;
        long durationValue = (defaults & 4) != 0 ? 250L : duration;
        long delay = (defaults & 8) != 0 ? 0L : startAfterMills;
        ResetAction startAction = (defaults & 0x20) != 0 ? null : onStart;
        Function0<Unit> endAction = (defaults & 0x40) != 0 ? null : onEnd;
        this.fromAlpha = 0F;
        this.toAlpha = toAlpha;
        this.duration = durationValue;
        this.interpolator = null;
        this.onStart = startAction;
        this.onEnd = endAction;
        this.onUpdate = onUpdate;
        // The start is an absolute wall-clock time: the current time plus the delay.
        this.startTime = System.currentTimeMillis() + delay;
    }

    public AnimationSpec() {
        throw null;
    }
}
