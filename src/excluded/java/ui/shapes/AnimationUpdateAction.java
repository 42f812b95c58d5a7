/*
 * Three-argument Kotlin lambda, driven by an AnimationSpec, that rewrites an ElasticShape's
 * bounds, colour, radius and inner shape on each call from a fixed start state. Progress goes
 * through the shape's overshoot interpolator, so every derived value passes its end value before
 * settling back.
 */
package ui.shapes;

import animation2.AnimationSpec;
import app.ui.drawing.Bounds;
import app.ui.drawing.Color2;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import shadow.InnerShape;

public final class AnimationUpdateAction extends Lambda<Unit> implements Function3<AnimationSpec, Long, Float, Unit> {
    public final ElasticShape shape;
    /**
     * Radius, bounds and colour each frame is computed from; it is only read, so frames do not
     * accumulate changes.
     */
    public final Triple<Float, Bounds, Color2> startState;
    public final float shrinkAmount;
    public final float growAmount;

    public AnimationUpdateAction(ElasticShape elasticShape, Triple<Float, Bounds, Color2> triple, float shrink, float grow) {
        super(3);
        this.shape = elasticShape;
        this.startState = triple;
        this.shrinkAmount = shrink;
        this.growAmount = grow;
    }

    // Spreads the bounds out from the start state and brightens the colour along the overshoot curve.
    @Override
    public final Unit invoke(AnimationSpec animationSpec, Long duration, Float raw) {
        float progress = raw.floatValue();
        ElasticShape elasticShape = this.shape;
        float interpolation = elasticShape.overshoot.getInterpolation(progress);
        Bounds bounds = elasticShape.bounds;
        Triple<Float, Bounds, Color2> triple = this.startState;
        Bounds bounds2 = triple.getSecond();
        // Example: shrinkAmount 10 and interpolation 0.5 give amount 5, so each edge moves 5
        // outward, the colour is scaled by 1.1 and the radius rises by half of growAmount.
        float amount = this.shrinkAmount * interpolation;
        bounds.left = bounds2.left - amount;
        bounds.right = bounds2.right + amount;
        bounds.top = bounds2.top - amount;
        bounds.bottom = bounds2.bottom + amount;
        Color2 startColor = triple.getThird();
        float deltaPower = 0.2f * interpolation;
        elasticShape.color = startColor.scaleRgb(1.0f + deltaPower);
        elasticShape.radius = this.growAmount * interpolation + triple.getFirst().floatValue();
        InnerShape innerShape = elasticShape.innerShape;
        if (innerShape != null) {
            Pair<Float, Color2> innerTarget = elasticShape.innerTarget;
            if (innerTarget != null) {
                // Light start colours darken the inner shape slightly, to a scale of 0.95 at
                // interpolation 1, while dark ones brighten it like the outer colour.
                innerShape.color = startColor.isLight() ? innerTarget.getSecond().scaleRgb(1.0f + (interpolation * (-0.05f))) : innerTarget.getSecond().scaleRgb(1.0f + deltaPower);
                innerShape.setSize(innerTarget.getFirst().floatValue() + amount);
            }
        }
        return Unit.INSTANCE;
    }
}
