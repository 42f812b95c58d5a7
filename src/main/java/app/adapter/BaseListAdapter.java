package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for lists backed by items. Subclasses only inflate rows and bind one item each.
 */
public abstract class BaseListAdapter<E, V extends ViewBinding> extends RecyclerView.Adapter {
    public List<E> items = new ArrayList<>();

    public abstract void bindItem(BindingViewHolder<V> holder, int position, V binding, E bean);

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder<V> bindingViewHolder = (BindingViewHolder<V>) holder;
        // Uses the holder's adapter position for both the bound index and the item lookup, not the position
        // parameter, so the two always match.
        this.bindItem(bindingViewHolder, bindingViewHolder.getBindingAdapterPosition(), bindingViewHolder.binding, this.items.get(bindingViewHolder.getBindingAdapterPosition()));
    }

    public final void setItems(List<E> value) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        this.items = value;
        notifyDataSetChanged();
    }
}
