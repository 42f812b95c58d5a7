package app.heatmap.touch;

/**
 * A listener the heat map keeps in its state and calls on touch events.
 */
public interface TouchListener {
}
