/*
 * Turns a single tap on a CalHeatMapView into calls on the TapListeners registered in its
 * HeatMapState. On a tap it stops the parent from intercepting touches and refreshes the view's
 * shared viewBounds and scrollBounds rects. It then rewrites viewBounds as the view's area in the
 * scroll parent's coordinates and may give haptic feedback. Next it passes that rect with the tap
 * position to each TapListener, and finally marks the view tapped and redraws it.
 */
package app.heatmap.listeners;

import android.graphics.Rect;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.heatmap.state.HeatMapState;
import app.heatmap.touch.TapListener;
import app.heatmap.touch.TouchListener;

import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;

public final class HeatMapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CalHeatMapView heatMapView;

    public HeatMapGestureListener(CalHeatMapView heatMapView) {
        this.heatMapView = heatMapView;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        CalHeatMapView heatMapView = this.heatMapView;
        heatMapView.getParent().requestDisallowInterceptTouchEvent(true);
        ViewParent scrollParent = heatMapView.scrollParent;
        ViewGroup group = (scrollParent instanceof ViewGroup) ? (ViewGroup) scrollParent : null;
        Rect rect = heatMapView.viewBounds;
        Rect scrollBounds = heatMapView.scrollBounds;
        heatMapView.updateBounds(rect, scrollBounds, group, true);
        // viewBounds is reused, so what updateBounds wrote there is overwritten. For example, a
        // drawing rect (0,0,800,300) under a parent offset of y=500 gets top 500, and a
        // scrollBounds.top of 200 then leaves top 300.
        heatMapView.getDrawingRect(rect);
        ViewParent offsetParent = heatMapView.scrollParent;
        ViewGroup viewGroup = offsetParent instanceof ViewGroup ? (ViewGroup) offsetParent : null;
        if (viewGroup != null) {
            viewGroup.offsetDescendantRectToMyCoords(heatMapView, rect);
        }
        rect.top -= scrollBounds.top;
        rect.bottom = scrollBounds.bottom;
        if (heatMapView.isHapticFeedbackEnabled()) {
            if (Build.VERSION.SDK_INT >= 27) {
                heatMapView.performHapticFeedback(3);
            }
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        HeatMapState state = heatMapView.heatMapState;
        for (TouchListener touchListener : state.touchListeners) {
            if (touchListener instanceof TapListener) {
                ((TapListener) touchListener).onTap(motionEvent, x, y, rect, state);
            }
        }
        heatMapView.tapped = true;
        heatMapView.invalidate();
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }
}
