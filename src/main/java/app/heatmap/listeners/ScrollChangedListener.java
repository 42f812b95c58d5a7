/*
 * Runs the same bounds refresh as the NestedScrollView listener, but through a ViewTreeObserver,
 * so it fires whenever anything in the view tree scrolls, not only one container. viewBounds and
 * scrollBounds are updated in place before onBoundsChanged reads them.
 */
package app.heatmap.listeners;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final Rect scrollBounds;

    public final CalHeatMapView heatMapView;

    public final ViewParent parent;

    public final Rect viewBounds;

    public ScrollChangedListener(CalHeatMapView heatMapView, Rect viewBounds, Rect scrollBounds, ViewParent parent) {
        this.heatMapView = heatMapView;
        this.viewBounds = viewBounds;
        this.scrollBounds = scrollBounds;
        this.parent = parent;
    }

    @Override
    public final void onScrollChanged() {
        CalHeatMapView heatMapView = this.heatMapView;
        Rect viewBounds = this.viewBounds;
        Rect scrollBounds = this.scrollBounds;
        ViewParent parent = this.parent;
        // updateBounds has to run first, because onBoundsChanged receives the same Rect objects
        // and would otherwise see the previous values.
        heatMapView.updateBounds(viewBounds, scrollBounds, (ViewGroup) parent, false);
        heatMapView.onBoundsChanged(viewBounds, scrollBounds);
    }
}
