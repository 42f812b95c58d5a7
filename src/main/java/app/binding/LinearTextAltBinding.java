/*
 * Pairs a LinearLayout root with one TextView. getRoot() returns the layout, and the text view
 * stays reachable through textView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextAltBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView textView;

    public LinearTextAltBinding(LinearLayout linearLayout, TextView textView) {
        this.root = linearLayout;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
