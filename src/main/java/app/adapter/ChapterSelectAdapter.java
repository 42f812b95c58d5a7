/*
 * Lists chapter names as single-select rows on BaseListAdapter, each backed by a
 * LinearTextTertiaryBinding. The selected row gets primary-colored text on a primary container
 * background; others get black or white text on transparent. A click passes the position to
 * onItemSelected through MenuClickListener kind 0, and selectedPosition is left for the caller to
 * update.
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

import app.binding.LinearTextTertiaryBinding;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.ChapterBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 章节选择适配器
 * 用于在目录模块中展示和管理章节列表，支持单选功能
 */
public final class ChapterSelectAdapter extends BaseListAdapter {
    /**
     * -1 marks no selection.
     */
    public int selectedPosition = -1;
    public Function1<? super Integer, Unit> onItemSelected;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_select, parent, false);
        TextView tvChapterName = (TextView) ViewBindings.findChildViewById(view, R.id.tvChapterName);
        if (tvChapterName != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new BindingViewHolder(new LinearTextTertiaryBinding(linearLayout, tvChapterName));
        }
        String str = "Missing required view with ID: ";

        // A layout without tvChapterName fails here, naming the missing resource in the exception
        // message.
        throw new NullPointerException(str.concat(view.getResources().getResourceName(R.id.tvChapterName)));
    }

    @Override
    public final void bindItem(BindingViewHolder holder, int position, ViewBinding binding, Object item) {
        LinearTextTertiaryBinding linearTextTertiaryBinding = (LinearTextTertiaryBinding) binding;
        ChapterBean bean = (ChapterBean) item;
        TextView tvChapterName = linearTextTertiaryBinding.textView;
        tvChapterName.setText(bean.getChapterName());
        // position comes from BaseListAdapter, which passes the holder's adapter position.
        boolean isSelected = this.selectedPosition == position;
        int nightModeFlags = linearTextTertiaryBinding.root.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDark = (nightModeFlags == Configuration.UI_MODE_NIGHT_YES);

        // Text color, background and size are all set in both cases, so a recycled holder never
        // keeps the selected look of its previous row.
        tvChapterName.setTextColor(isSelected
                ? linearTextTertiaryBinding.root.getContext().getColor(R.color.md_theme_primary)
                : isDark ? Color.WHITE : Color.BLACK
        );

        tvChapterName.setBackgroundResource(isSelected
                ? R.color.md_theme_primaryContainer
                : android.R.color.transparent
        );

        tvChapterName.setTextSize(isSelected ? 15f : 14f);
        // A new listener is built on every bind, so the captured position matches this bind.
        tvChapterName.setOnClickListener(new MenuClickListener(this, position, 0));
    }
}
