/*
 * Holds a view binding for a RecyclerView row, using its root as the item view so binders reach
 * child views directly.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BindingViewHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {
    public final V binding;

    public BindingViewHolder(V binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
