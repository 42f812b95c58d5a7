package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import p1.a_2;

/**
 * Holds a LinearLayout root and one TextView; getRoot returns that root layout.
 */
public final class LinearTextQuaternaryBinding implements a_2 {
    public final LinearLayout root;
    public final TextView textView;

    public LinearTextQuaternaryBinding(LinearLayout linearLayout, TextView textView) {
        this.root = linearLayout;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
