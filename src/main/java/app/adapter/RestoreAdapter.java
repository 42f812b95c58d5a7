/*
 * Lists plain strings as single text rows and forwards taps and long presses on each row to
 * itemClickListener. The callback receives the row position rather than the string, so the
 * receiver looks the item up itself.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LinearTextAltBinding;
import app.callback.ItemCallback;

import com.zallazo.writer.R;

import java.util.ArrayList;

/**
 * 恢复列表适配器
 */
public final class RestoreAdapter extends BaseListAdapter {
    public ItemCallback<Integer> itemClickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached; RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restore, parent, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
        if (textView == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_name));
            // The exception names the missing child resource, so a layout without tv_name fails as
            // soon as a holder is created.
            throw new NullPointerException(message);
        }
        LinearLayout layout = (LinearLayout) view;
        LinearTextAltBinding binding = new LinearTextAltBinding(layout, textView);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public final void bindItem(BindingViewHolder viewHolder, int position, androidx.viewbinding.ViewBinding viewBinding, Object item) {
        LinearTextAltBinding binding = (LinearTextAltBinding) viewBinding;
        String bean = (String) item;
        TextView textView = binding.textView;
        textView.setText(bean);
        // Both listeners sit on the text view rather than the row root, and each carries the
        // position from bind time.
        textView.setOnClickListener(new PositionClickListener(this, position, 0));
        textView.setOnLongClickListener(new PositionLongClickListener(this, position));
    }

    public RestoreAdapter(ArrayList<String> list) {
        setItems(list);
    }
}
