/*
 * Zero-argument Kotlin lambda that marks the given ElasticShape as running by setting its
 * isRunning flag to true, then returns Unit.
 */
package ui.shapes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnimationEndAction extends Lambda implements Function0<Object> {
    public final ElasticShape shape;

    public AnimationEndAction(ElasticShape elasticShape) {
        super(0);
        this.shape = elasticShape;
    }

    @Override
    public final Object invoke() {
        this.shape.isRunning = true;

        return Unit.INSTANCE;
    }
}
