/*
 * Lists book names as single-select rows on BaseListAdapter, each backed by a
 * LinearTextSiblingBinding. Binding styles a row from selectedPosition and the night mode, and a
 * click hands the position to onItemSelected through SelectClickListener kind 0. Nothing here
 * changes selectedPosition, so the caller must set it and notify the affected rows.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.LinearTextSiblingBinding;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.BookBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookSelectAdapter extends BaseListAdapter {
    /**
     * -1 means no row is selected, since no position is negative.
     */
    public int selectedPosition = -1;
    public Function1<? super Integer, Unit> onItemSelected;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_select, parent, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvBookName);
        if (textView != null) {
            // The cast assumes the layout's root view is a LinearLayout.
            LinearLayout linearLayout = (LinearLayout) view;
            return new BindingViewHolder(new LinearTextSiblingBinding(linearLayout, textView));
        }
        String str = "Missing required view with ID: ";

        // A layout without tvBookName fails here, with the resource name of the missing id in the
        // message.
        throw new NullPointerException(str.concat(view.getResources().getResourceName(R.id.tvBookName)));
    }

    @Override
    public final void bindItem(BindingViewHolder holder, int position, ViewBinding binding, Object item) {
        LinearTextSiblingBinding linearTextSiblingBinding = (LinearTextSiblingBinding) binding;
        BookBean bean = (BookBean) item;
        TextView tvBookName = linearTextSiblingBinding.textView;
        tvBookName.setText(bean.getBookName());
        boolean isSelected = this.selectedPosition == position;
        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits; only UI_MODE_NIGHT_YES
        // counts as dark, so an undefined night mode gets black text.
        int nightModeFlags = linearTextSiblingBinding.root.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDark = (nightModeFlags == Configuration.UI_MODE_NIGHT_YES);

        tvBookName.setTextColor(isSelected
                ? linearTextSiblingBinding.root.getContext().getColor(R.color.md_theme_primary)
                : isDark ? Color.WHITE : Color.BLACK
        );

        tvBookName.setBackgroundResource(isSelected
                ? R.color.md_theme_primaryContainer
                : android.R.color.transparent
        );

        tvBookName.setTextSize(isSelected ? 15f : 14f);
        tvBookName.setOnClickListener(new SelectClickListener(this, position, 0));
    }
}
