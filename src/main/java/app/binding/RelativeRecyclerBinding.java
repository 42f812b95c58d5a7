/*
 * Pairs a RelativeLayout root with a RecyclerView. getRoot() returns the RelativeLayout, and
 * recyclerView gives direct access to the list.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RelativeRecyclerBinding implements ViewBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;

    public RelativeRecyclerBinding(RelativeLayout relativeLayout, RecyclerView recyclerView) {
        this.root = relativeLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
