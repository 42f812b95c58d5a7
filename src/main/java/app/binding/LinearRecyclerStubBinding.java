/*
 * Keeps only the LinearLayout root for view binding. The constructor's RecyclerView is dropped,
 * and getRoot() returns that layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerStubBinding implements ViewBinding {
    public final LinearLayout root;

    public LinearRecyclerStubBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.root = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
