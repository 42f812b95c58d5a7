/*
 * Lists books in a RecyclerView, one row per BookBean, and passes a tapped book to the books
 * callback. The row at position selectedIndex is highlighted. onCreateViewHolder builds the row
 * binding by hand and fails at once if the layout lacks a required child, while bindItem sets the
 * name, colours, size and click handling each time a row is rebound.
 */
package app.reader.adapters;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.adapter.BindingViewHolder;
import app.binding.EditorHolder;
import callback.ValueCallback;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.BookBean;

import java.util.ArrayList;

public final class BookListAdapter extends BaseListAdapter<BookBean, EditorHolder> {
    
    /**
     * -1 matches no position, so by default every row is drawn unselected.
     */
    public int selectedIndex = -1;
    public BookListAdapter(ArrayList<BookBean> value) {
        setItems(value);
    }
    public ValueCallback<BookBean> books;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artical_left, parent, false);
        // id tracks the lookup in progress, so the exception below names the first missing child:
        // img_tip, then tv_idea.
        int id = R.id.img_tip;
        ImageView imgTip = (ImageView) ViewBindings.findChildViewById(view, R.id.img_tip);
        if (imgTip != null) {
            id = R.id.tv_idea;
            TextView tvIdea = (TextView) ViewBindings.findChildViewById(view, R.id.tv_idea);
            if (tvIdea != null) {
                EditorHolder binding = new EditorHolder((LinearLayout) view, imgTip, tvIdea);
                return new BindingViewHolder<>(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void bindItem(BindingViewHolder holder, int position, EditorHolder binding, BookBean bean) {
        binding.tvIdea.setText(bean.getBookName());
        boolean select = selectedIndex == position;
        // Masking uiMode keeps only the night bits, so unselected rows get white in night mode and
        // black otherwise. For example, with selectedIndex 2 at night, position 3 is white at 14sp
        // and position 2 is the primary colour at 15sp.
        int nightModeFlags = binding.root.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean nightMode = (nightModeFlags == Configuration.UI_MODE_NIGHT_YES);
        binding.tvIdea.setTextColor(select?binding.root.getContext().getColor(R.color.md_theme_primary):( nightMode? Color.WHITE : Color.BLACK));
        binding.imgTip.setColorFilter(select?binding.root.getContext().getColor(R.color.md_theme_primary):( nightMode? Color.WHITE : Color.BLACK));
        binding.tvIdea.setTextSize(select?15f:14f);
        binding.tvIdea.setOnClickListener((view)->{
            // books is read only when the runnable fires 200 ms later, so it must be assigned by
            // then or a NullPointerException is thrown.
            view.postDelayed(()->{
                books.accept(bean);
            },200);
        });
        binding.imgTip.setOnClickListener((view)->{
        });
    }
}
