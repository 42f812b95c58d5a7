/*
 * Wraps a CalHeatMapView as a no-argument Kotlin function that, on each call, returns the view's
 * current dateView field rather than one captured earlier.
 */
package app.heatmap.listeners;

import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;

public final class DateViewGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final CalHeatMapView heatMapView;

    public DateViewGetter(CalHeatMapView heatMapView) {
        super(0);
        this.heatMapView = heatMapView;
    }

    @Override
    public final Object invoke() {
        return this.heatMapView.dateView;
    }
}
