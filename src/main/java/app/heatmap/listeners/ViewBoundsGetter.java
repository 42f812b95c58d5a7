package app.heatmap.listeners;

import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;

/**
 * Returns the live viewBounds Rect, not a copy.
 */
public final class ViewBoundsGetter extends x8.h_2 implements w8.a_2 {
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
