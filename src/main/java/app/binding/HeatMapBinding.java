/*
 * Holds the heat-map section's root LinearLayout together with its CalHeatMapView, horizontal
 * scroll view and title text.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallazo.writer.weight.calendarheatmap.framework.CalHeatMapView;

import androidx.viewbinding.ViewBinding;

public final class HeatMapBinding implements ViewBinding {
    public final LinearLayout root;
    public final CalHeatMapView heatMap;

    public final HorizontalScrollView scroll;
    public final TextView title;

    /**
     * Of the ten views passed in, only the first LinearLayout, the heat map, the scroll view and
     * the third TextView are kept, and the third TextView becomes title.
     */
    public HeatMapBinding(LinearLayout linearLayout, LinearLayout linearLayout2, CalHeatMapView calHeatMapView, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, TextView textView, TextView textView2, TextView textView3) {
        this.root = linearLayout;
        this.heatMap = calHeatMapView;
        this.scroll = horizontalScrollView;
        this.title = textView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
