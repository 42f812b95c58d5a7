/*
 * Wraps a CalHeatMapView as a no-argument Kotlin function that, on each call, returns the view's
 * current colorView field rather than one captured earlier.
 */
package app.heatmap.listeners;

import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;

public final class ColorViewGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final CalHeatMapView heatMapView;

    public ColorViewGetter(CalHeatMapView heatMapView) {
        super(0);
        this.heatMapView = heatMapView;
    }

    @Override
    public final Object invoke() {
        return this.heatMapView.colorView;
    }
}
