/*
 * Keeps the CalHeatMapView's bounds rects current while a NestedScrollView scrolls: each scroll
 * change recomputes viewBounds and scrollBounds in place, then passes those same two Rect objects
 * to onBoundsChanged.
 */
package app.heatmap.listeners;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;

public final class NestedScrollBoundsHolder implements NestedScrollView.OnScrollChangeListener {

    public final Rect scrollBounds;

    public final CalHeatMapView heatMapView;

    public final ViewParent parent;

    public final Rect viewBounds;

    public NestedScrollBoundsHolder(CalHeatMapView heatMapView, Rect viewBounds, Rect scrollBounds, ViewParent parent) {
        this.heatMapView = heatMapView;
        this.viewBounds = viewBounds;
        this.scrollBounds = scrollBounds;
        this.parent = parent;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // parent must be a ViewGroup, or this cast throws ClassCastException on the first scroll.
        heatMapView.updateBounds(viewBounds, scrollBounds, (ViewGroup) parent, false);
        heatMapView.onBoundsChanged(viewBounds, scrollBounds);
    }
}
