/*
 * Zero-argument callback of the type AnimationSpec accepts as its start action; it calls reset on
 * every AnimatedElement in the grid, row by row.
 */
package animation2;

import app.animation.AnimatedElement;
import app.function.Function0;
import app.internal.Lambda;
import app.util.Unit;

public final class ResetAction extends Lambda<Unit> implements Function0<Unit> {

    public final AnimatedElement[][] actions;

    public final TimingState<AnimatedElement> tracker;

    public ResetAction(AnimatedElement[][] actions, TimingState timer) {
        super(0);
        this.actions = actions;
        this.tracker = timer;
    }

    @Override public Unit invoke() {
        for (AnimatedElement[] action : actions) {
            // A null row or element throws NullPointerException.
            for (AnimatedElement ainmator : action) ainmator.reset();
        }
        return Unit.INSTANCE;
    }
}
