package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DoubleRecyclerStubBinding implements ViewBinding {
    public final LinearLayout root;

    /**
     * Neither RecyclerView argument is stored; the binding keeps only its root layout.
     */
    public DoubleRecyclerStubBinding(LinearLayout linearLayout, RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.root = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
