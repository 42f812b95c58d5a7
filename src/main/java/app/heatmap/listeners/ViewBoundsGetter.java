/*
 * Wraps a CalHeatMapView as a no-argument function returning its viewBounds Rect, the same object
 * the tap and scroll listeners mutate in place.
 */
package app.heatmap.listeners;

import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;

public final class ViewBoundsGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final CalHeatMapView heatMapView;

    public ViewBoundsGetter(CalHeatMapView heatMapView) {
        super(0);
        this.heatMapView = heatMapView;
    }

    @Override
    public final Object invoke() {
        return this.heatMapView.viewBounds;
    }
}
