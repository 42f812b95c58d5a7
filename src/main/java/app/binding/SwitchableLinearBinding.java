/*
 * Holds a LinearLayout, two further views and an int kind, and getRoot() returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchableLinearBinding implements ViewBinding {
    public final LinearLayout layout;
    public final View first;
    public final View second;
    public final int kind;

    public SwitchableLinearBinding(LinearLayout linearLayout, View view, View view2, int kind) {
        this.kind = kind;
        this.layout = linearLayout;
        this.first = view;
        this.second = view2;
    }

    @Override
    public final View getRoot() {
        // Only the default branch exists, so the layout is returned for every value of kind.
        switch (this.kind) {
            default:
                return this.layout;
        }
    }
}
