package app.binding;

import android.view.View;

import p1.a_2;

/**
 * getRoot returns the first view; the second is only held as a field.
 */
public final class DualViewBinding implements a_2 {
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
