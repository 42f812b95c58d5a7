/*
 * Updates one frame of a grid animation. Called with the spec, a time and a frame time, it walks
 * the listed grid elements and, for each one, evaluates CurveMath at that time from the element's
 * from- and to-curve pairs. It clamps the result to the to-curve pair, eases it through the
 * timer's interpolator and writes it as that element's progress. The three arrays run in parallel
 * and are indexed [row][col] by each GridIndex.
 */
package animation2;

import app.animation.AnimatedElement;
import app.common.ScreenUtils;
import app.curve.CurveMath;
import app.function.Function3;
import app.internal.Lambda;
import app.ui.drawing.GridIndex;
import app.util.Pair;
import app.util.Unit;

import java.util.ArrayList;
import java.util.List;

public final class FrameAnimator extends Lambda<Unit>
        implements Function3<AnimationSpec, Long, Float, Unit> {

    public final List<GridIndex> elements;

    // [row][col]
    public final Pair<Float, Float>[][] fromCurves;

    // [row][col]
    public final Pair<Float, Float>[][] toCurves;

    public final AnimatedElement[][] actionGroups;

    public final TimingState<AnimatedElement> timer;

    public FrameAnimator(ArrayList<GridIndex> elements,
                         Pair<Float, Float>[][] fromCurves,
                         Pair<Float, Float>[][] toCurves,
                         AnimatedElement[][] actionGroups,
                         TimingState timer) {
        // Arity three matches the three arguments of invoke.
        super(3);
        this.elements = elements;
        this.fromCurves = fromCurves;
        this.toCurves = toCurves;
        this.actionGroups = actionGroups;
        this.timer = timer;
    }

    @Override
    public Unit invoke(AnimationSpec spec, Long timeMills, Float frameTimeMills) {
        final long lastTime = timeMills;

        final float timeMillsPerFrame = frameTimeMills;

        for (GridIndex element : elements) {
            int row = element.row;

            int col = element.column;

            float lastValue = CurveMath.evaluate(lastTime,
                    fromCurves[row][col].first,
                    fromCurves[row][col].second,
                    toCurves[row][col].first,
                    toCurves[row][col].second);

            float value = ScreenUtils.clamp(lastValue,
                    toCurves[row][col].first,
                    toCurves[row][col].second);

            // Every element's row and column must exist in fromCurves, toCurves and actionGroups;
            // otherwise indexing throws ArrayIndexOutOfBoundsException.
            actionGroups[row][col].setProgress(timer.interpolator.getInterpolation(value));
        }
        return null;
    }
}
