/*
 * Shows PageBean items as a selectable list with a title and up to 100 characters of content,
 * marking the row at selectedPosition with the primary colour, a tinted background and a larger
 * title. Text colours follow the system night mode, and each row click is handed to
 * ActionClickListener with this adapter and the row position.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PageSelectBinding;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;

/**
 * 目录选择适配器
 */
public final class PageSelectAdapter extends BaseListAdapter {
    /**
     * Holds a callback for the chosen position; nothing in this class invokes it.
     */
    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemSelected;
    /**
     * -1 means no row is selected; changing it does not redraw rows by itself.
     */
    public int selectedPosition = -1;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_select, parent, false);
        // id names the child being checked, so the exception reports the first missing one.
        int id = R.id.tvPageContent;
        TextView content = (TextView) ViewBindings.findChildViewById(view, R.id.tvPageContent);
        if (content != null) {
            id = R.id.tvPageTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.tvPageTitle);
            if (title != null) {
                LinearLayout layout = (LinearLayout) view;
                PageSelectBinding binding = new PageSelectBinding(layout, content, title);
                return new BindingViewHolder<>(binding);
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void bindItem(BindingViewHolder viewHolder, int position, androidx.viewbinding.ViewBinding viewBinding, Object item) {
        PageSelectBinding binding = (PageSelectBinding) viewBinding;
        PageBean bean = (PageBean) item;
        boolean isNightMode = true;
        // An empty title shows a fixed placeholder instead.
        String titleText = bean.getTitle().length() == 0 ? "无标题" : bean.getTitle();
        TextView title = binding.title;
        title.setText(titleText);
        TextView content = binding.content;
        // Content is hidden when empty and cut to its first 100 characters otherwise.
        if (bean.getContent().length() > 0) {
            content.setVisibility(View.VISIBLE);
            String contentText;
            if (bean.getContent().length() > 100) {
                contentText = bean.getContent().substring(0, 100);
            } else {
                contentText = bean.getContent();
            }
            content.setText(contentText);
        } else {
            content.setVisibility(View.GONE);
        }
        boolean isSelected = selectedPosition == position;
        View root = binding.root;
        // Masks uiMode with the night bits (0x30) and compares the result with the night value 32;
        // any other value, including undefined, counts as day.
        if (32 != (root.getContext().getResources().getConfiguration().uiMode & 0x30)) {
            isNightMode = false;
        }
        // A selected title uses the theme primary colour in both modes; other titles are white at
        // night and black by day.
        title.setTextColor(isSelected ? root.getContext().getColor(R.color.md_theme_primary) : isNightMode ? Color.WHITE : Color.BLACK);
        content.setTextColor(Color.parseColor(isNightMode ? "#B3FFFFFF" : "#8A000000"));
        root.setBackgroundResource(isSelected ? R.color.md_theme_primaryContainer : android.R.color.transparent);
        title.setTextSize(isSelected ? 15.0F : 14.0F);
        // The listener keeps the position the row had when it was bound.
        root.setOnClickListener(new ActionClickListener(this, position, 2));
    }
}
