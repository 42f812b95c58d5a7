/*
 * Lists pages in the trash, building on BaseListAdapter, which receives the items through setItems
 * and hands each one to bindItem. Each row shows the title and at most the first 100 characters of
 * the trimmed content. A hint is formatted from the page_hint_delete string with the deletion time
 * and the count of non-whitespace characters across content and title. Row clicks go to
 * PositionClickListener with the bound position. View holders wrap a hand-built PageTrashBinding.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PageTrashBinding;
import app.cloud.upload.DateFormatUtils;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import kotlin.text.StringsKt;

import callback.ValueCallback;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.others.TrashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class TrashAdapter extends BaseListAdapter {
    public final Context context;
    public ValueCallback<Integer> onItemClick;

    public TrashAdapter(TrashActivity context, ArrayList list) {
        this.context = context;
        setItems(list);
    }

    @Override
    public final void bindItem(BindingViewHolder bindingViewHolder, int i, ViewBinding viewBinding, Object obj) {
        String substring;
        PageTrashBinding binding = (PageTrashBinding) viewBinding;
        PageBean bean = (PageBean) obj;
        binding.title.setText(bean.getTitle());
        TextView textView = binding.content;
        String trimmed = StringsKt.trim(bean.getContent()).toString();
        // Trimmed content longer than 100 characters is cut to its first 100; shorter content is
        // shown whole, and empty content gives an empty preview.
        if (trimmed.length() > 100) {
            substring = trimmed.substring(0, 100);
        } else {
            substring = trimmed;
        }
        textView.setText(substring);
        TextView textView2 = binding.hint;
        Context context = this.context;
        String string = context.getString(R.string.page_hint_delete);
        // Arguments: deletion time and the number of non-whitespace characters
        String format = String.format(string, Arrays.copyOf(new Object[]{DateFormatUtils.format(bean.getDeleteTime()), String.valueOf(StringsKt.isBlank(bean.getContent() + bean.getTitle()) ? 0 : Pattern.compile("[\\s\\n]").matcher(bean.getContent() + bean.getTitle()).replaceAll("").length())}, 2));
        textView2.setText(format);
        // The click listener is created with this adapter, the position bound here and the value
        // 1.
        binding.rootView.setOnClickListener(new PositionClickListener(this, i, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_page_trash, viewGroup, false);
        // Unlike the other views, title is looked up before i is set to its ID, so i becomes
        // R.id.title only after that lookup fails, keeping the message accurate.
        int i = R.id.content;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.content);
        if (textView != null) {
            i = R.id.hint;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.hint);
            if (textView2 != null) {
                // The inflated root must be a LinearLayout, or this cast throws
                // ClassCastException.
                LinearLayout linearLayout = (LinearLayout) view;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                if (textView3 != null) {
                    return new BindingViewHolder<>(new PageTrashBinding(linearLayout, textView, textView2, textView3));
                }
                i = R.id.title;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
