package app.heatmap.touch;

import android.graphics.Rect;
import android.view.MotionEvent;

import app.heatmap.state.HeatMapState;

/**
 * Called on a single tap at (x, y) in the heat map's own coordinates; rect is its visible part.
 */
public interface TapListener extends TouchListener {
    void onTap(MotionEvent event, float x, float y, Rect rect, HeatMapState state);
}
