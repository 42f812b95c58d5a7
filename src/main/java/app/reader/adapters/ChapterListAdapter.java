/*
 * Lists chapters in a RecyclerView, one row per ChapterBean, showing each chapter name and passing
 * a tapped chapter to the chapters callback after a short delay. Rows are inflated from
 * item_artical_right and their required children are checked before the binding is built.
 */
package app.reader.adapters;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.BindingViewHolder;
import app.binding.LinearTextBinding;
import callback.ValueCallback;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.ChapterBean;

import java.util.ArrayList;

public final class ChapterListAdapter extends BaseListAdapter<ChapterBean, LinearTextBinding> {
    
    public ValueCallback<ChapterBean> chapters;

    public ChapterListAdapter(ArrayList<ChapterBean> value) {
        setItems(value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artical_right, parent, false);
        int id = R.id.line;
        // The line child is only checked for presence and is not kept in the binding; id names
        // whichever lookup failed in the exception.
        if (ViewBindings.findChildViewById(view, R.id.line) != null) {
            id = R.id.tv_idea;
            TextView tvIdea = (TextView) ViewBindings.findChildViewById(view, R.id.tv_idea);
            if (tvIdea != null) {
                LinearTextBinding binding = new LinearTextBinding((LinearLayout) view, tvIdea);
                return new BindingViewHolder<>(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @Override
    public void bindItem(BindingViewHolder holder, int position, LinearTextBinding binding, ChapterBean bean) {
        binding.textView.setText(bean.getChapterName());
        binding.textView.setOnClickListener((v)->{
            // chapters is read only when this runs 150 ms after the click, so the callback must be
            // assigned by then or a NullPointerException is thrown.
            v.postDelayed(()->{
                chapters.accept(bean);
            },150);
        });
    }
}
