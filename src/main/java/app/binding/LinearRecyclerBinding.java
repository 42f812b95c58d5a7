/*
 * Pairs a LinearLayout root with a RecyclerView and returns the layout from getRoot(), while the
 * list stays reachable through recyclerView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public LinearRecyclerBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.root = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
