package app.heatmap.state;

import java.util.ArrayList;
import java.util.List;

import app.heatmap.touch.TouchListener;

/**
 * The touch listeners of a heat map.
 */
public final class HeatMapState {
    public final List<TouchListener> touchListeners = new ArrayList<>();
}
