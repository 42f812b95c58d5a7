/*
 * Holds two views for view binding and reports the first as the root that getRoot() returns.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DualViewBinding implements ViewBinding {
    public final View first;
    public final View second;

    public DualViewBinding(View first, View second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        return this.first;
    }
}
