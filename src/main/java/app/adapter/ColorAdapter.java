/*
 * Shows one swatch per color string and reports the clicked string to onColorSelected through
 * ActionListener kind 0. The constructor sets the list once through setItems, which also notifies
 * the adapter.
 */
package app.adapter;

import android.view.ViewGroup;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.DualViewBinding;

import com.zallazo.writer.R;

import java.util.ArrayList;

import callback.ValueCallback;

public final class ColorAdapter extends BaseListAdapter {
    public ValueCallback<String> onColorSelected;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        if (rootView != null) {
            // The same inflated view is passed as both arguments of DualViewBinding.
            return new BindingViewHolder(new DualViewBinding(rootView, rootView));
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void bindItem(BindingViewHolder holder, int position, ViewBinding binding, Object item) {
        DualViewBinding dualViewBinding = (DualViewBinding) binding;
        String bean = (String) item;
        View second = dualViewBinding.second;
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000"; a string it cannot
        // parse throws IllegalArgumentException while the row is bound.
        second.setBackgroundColor(Color.parseColor(bean));
        second.setOnClickListener(new ActionListener(0, this, bean));
    }

    public ColorAdapter(Context context, ArrayList<String> items) {
        setItems(items);
    }
}
