/*
 * An animatable rounded shape with an optional inner shape, with two animation paths. reset()
 * saves the current colour, bounds and inner size, then collapses the shape so applyProgress() can
 * grow it back toward the saved bounds. buildAnimation() reads startState to build an
 * AnimationSpec whose update step eases the shape from an expanded, brightened state back to its
 * start values and whose end step clears isRunning. draw() renders the base shape and then the
 * inner shape with matching visibility.
 */
package ui.shapes;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import animation2.AnimationSpec;
import app.ui.drawing.Bounds;
import app.ui.drawing.Color2;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import scene.AnimatableShape;
import scene.ShapeListener;
import shadow.InnerShape;
import shadow.ShapeBase;

public final class ElasticShape extends ShapeBase implements ShapeListener, AnimatableShape {
    public final float baseSize;
    /**
     * Final and set to true in the constructor, so notifyDrawCallback depends only on whether
     * drawCallback is set.
     */
    public final boolean callbacksEnabled;
    public final DecelerateInterpolator decelerate;
    public Function9<? super ShapeListener, ? super Integer, ? super Bounds, ? super Float, ? super Float, ? super Float, ? super Float, ? super Float, ? super Float, Unit> drawCallback;
    /**
     * Colour argb, bounds and inner-shape size saved by reset() for applyProgress(); before any
     * reset it holds zero bounds and a null size.
     */
    public Triple<Integer, Bounds, Float> resetState;
    public InnerShape innerShape;
    /**
     * Size and colour the inner shape animates toward; the update lambdas leave the inner shape
     * alone while this is null.
     */
    public Pair<Float, Color2> innerTarget;
    public boolean isAnimating;
    public boolean isRunning;
    public final OvershootInterpolator overshoot;
    /**
     * Radius, bounds and colour that buildAnimation() settles back to; while null,
     * buildAnimation() returns null.
     */
    public Triple<Float, Bounds, Color2> startState;

    public ElasticShape(float size) {
        this.baseSize = size;
        this.innerShape = null;
        this.callbacksEnabled = true;
        this.overshoot = new OvershootInterpolator();
        this.decelerate = new DecelerateInterpolator();
        this.resetState = new Triple<>(0, new Bounds(0.0f, 0.0f, 0.0f, 0.0f), null);
    }

    @Override
    public final void reset() {
        InnerShape innerShape = this.innerShape;
        // The saved size is null when there is no inner shape, and applyProgress() then treats it
        // as 0.
        this.resetState = new Triple<>(Integer.valueOf(this.color.argb), Bounds.copy$default(this.bounds, 0.0f, 0.0f, 0.0f, 0.0f, 15), innerShape != null ? Float.valueOf(innerShape.size) : null);
        Bounds current = this.bounds;
        // Width and height become zero with left and top unchanged, so the shape starts as a point
        // that applyProgress() recentres and grows.
        current.right = current.left + 0.0f;
        current.bottom = current.top + 0.0f;
        this.visible = true;
        InnerShape innerShape2 = this.innerShape;
        if (innerShape2 != null) {
            innerShape2.visible = true;
        }
        // The inner shape starts at size 0 so it grows in step with progress.
        if (innerShape2 != null) {
            innerShape2.setSize(0.0f);
            innerShape2.visible = true;
        }
    }

    @Override
    public final void applyProgress(float progress) {
        // Relies on a prior reset(); otherwise the target is the zero bounds set in the
        // constructor.
        Bounds bounds = this.bounds;
        Triple<Integer, Bounds, Float> triple = this.resetState;
        Bounds target = triple.getSecond();
        // Centre the current bounds on the saved ones, keeping the current size.
        float centerX = (target.left + target.right) * 0.5f;
        float halfWidth = (bounds.right - bounds.left) / 2;
        float left = bounds.left = centerX - halfWidth;
        bounds.right = centerX + halfWidth;
        float centerY = (target.top + target.bottom) * 0.5f;
        float halfHeight = (bounds.bottom - bounds.top) / 2;
        float top = bounds.top = centerY - halfHeight;
        bounds.bottom = centerY + halfHeight;
        // The right and bottom edges are then derived by e_2.a from the saved edges, progress and
        // the recentred left and top.
        bounds.right = androidx.activity.e_2.a(target.right, target.left, progress, left);
        bounds.bottom = androidx.activity.e_2.a(target.bottom, target.top, progress, top);
        InnerShape innerShape = this.innerShape;
        if (innerShape != null) {
            Float savedSize = triple.getThird();
            // Example: a saved inner size of 20 at progress 0.25 gives size 5.
            innerShape.setSize((savedSize != null ? savedSize.floatValue() : 0.0f) * progress);
        }
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, Path shapePath, Path shadowPath) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(shapePath, "shapePath");
        Intrinsics.checkNotNullParameter(shadowPath, "shadowPath");
        super.draw(canvas, paint, shapePath, shadowPath);
        InnerShape innerShape = this.innerShape;
        // Copies this shape's visibility onto the inner shape before drawing it, so hiding the
        // outer shape hides both; the inner shape is drawn after super.draw and so lies on top.
        if (innerShape != null) {
            innerShape.visible = this.visible;
        }
        if (innerShape != null) {
            innerShape.draw(canvas, paint, shapePath, shadowPath);
        }
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final void notifyDrawCallback(int phase, Bounds bounds, float value1, float value2, float value3, float value4, float value5, float value6) {
        Function9<? super ShapeListener, ? super Integer, ? super Bounds, ? super Float, ? super Float, ? super Float, ? super Float, ? super Float, ? super Float, Unit> function9;
        // The floats are boxed for the Function9 call, and this shape is passed as the listener
        // argument.
        if (this.callbacksEnabled && (function9 = this.drawCallback) != null) {
            function9.invoke(this, phase, bounds, Float.valueOf(value1), Float.valueOf(value2), Float.valueOf(value3), Float.valueOf(value4), Float.valueOf(value5), Float.valueOf(value6));
        }
    }

    public final AnimationSpec buildAnimation(long duration) {
        AnimationSpec animationSpec;
        final Triple<Float, Bounds, Color2> triple = this.startState;
        if (triple != null) {
            // Radius overshoot of 4 dp in pixels, for example 8 px at density 2; the radius starts
            // this much above the start radius and returns to it.
            final float radiusDelta = 4.0f * Resources.getSystem().getDisplayMetrics().density;
            // The bounds start sizeDelta outside the start bounds on every side.
            final float sizeDelta = this.baseSize * 1.0f;
            final class EndAction extends Lambda implements Function0<Object> {
                EndAction() {
                    super(0);
                }

                @Override
                public final Object invoke() {
                    // Resets isRunning, the same flag AnimationEndAction sets to true.
                    ElasticShape.this.isRunning = false;
                    return Unit.INSTANCE;
                }
            }

            // Settles the shape back from the expanded state to its start bounds and colour.
            final class UpdateAction extends Lambda<Unit> implements Function3<AnimationSpec, Long, Float, Unit> {
                UpdateAction() {
                    super(3);
                }

                @Override
                public final Unit invoke(AnimationSpec animationSpec, Long duration, Float raw) {
                    float progress = raw.floatValue();
                    ElasticShape elasticShape = ElasticShape.this;
                    float interpolation = elasticShape.decelerate.getInterpolation(progress);
                    Bounds bounds = elasticShape.bounds;
                    Bounds bounds2 = triple.getSecond();
                    // Example: baseSize 8 gives sizeDelta 8; at interpolation 0.5, amount is 4 and
                    // left becomes the start left minus 4, and at interpolation 1 the bounds equal
                    // the start bounds.
                    float amount = sizeDelta * interpolation;
                    bounds.left = (bounds2.left - sizeDelta) + amount;
                    bounds.right = bounds2.right + sizeDelta + (-amount);
                    bounds.top = (bounds2.top - sizeDelta) + amount;
                    bounds.bottom = bounds2.bottom + sizeDelta + (-amount);
                    Color2 startColor = triple.getThird();
                    float deltaPower = 0.2f * interpolation;
                    // The colour scale runs from 1.2 at interpolation 0 down to 1.0 at 1, undoing
                    // the brightening.
                    elasticShape.color = startColor.scaleRgb(1.2f + (-deltaPower));
                    elasticShape.radius = triple.getFirst().floatValue() + radiusDelta + ((-radiusDelta) * interpolation);
                    InnerShape innerShape = elasticShape.innerShape;
                    if (innerShape != null) {
                        Pair<Float, Color2> innerTarget = elasticShape.innerTarget;
                        if (innerTarget != null) {
                            // For light start colours the inner scale climbs from 0.95 to 1.0; for
                            // dark ones it falls from 1.2 to 1.0 like the outer colour.
                            innerShape.color = startColor.isLight() ? innerTarget.getSecond().scaleRgb(0.95f - (interpolation * (-0.05f))) : innerTarget.getSecond().scaleRgb(1.2f + (-deltaPower));
                            // The inner size shrinks from the target plus sizeDelta to exactly the
                            // target size.
                            innerShape.setSize(innerTarget.getFirst().floatValue() + sizeDelta + ((-amount) * 1.0f));
                        }
                    }
                    return Unit.INSTANCE;
                }
            }

            animationSpec = new AnimationSpec(duration, 0L, null, new EndAction(), new UpdateAction(), 59);
        } else {
            animationSpec = null;
        }
        return animationSpec;
    }
}
