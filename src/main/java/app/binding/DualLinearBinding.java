/*
 * Pairs two LinearLayouts and reports the first as the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DualLinearBinding implements ViewBinding {
    public final LinearLayout first;
    public final LinearLayout second;
    /** The empty-page view, as the editor calls the first layout. */
    public final LinearLayout emptyView;

    public DualLinearBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.first = linearLayout;
        this.second = linearLayout2;
        // emptyView and first hold the same layout, so getRoot() returns the empty-page view.
        this.emptyView = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.first;
    }
}
