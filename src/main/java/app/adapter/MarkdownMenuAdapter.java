/*
 * Shows markdown menu entries, one MenuBean per row, as an icon and a title. A click on a row
 * reports the bean's id to listener through ActionClickListener2 kind 0. The icon tint follows
 * showIcons, which is fixed when the adapter is constructed.
 */
package app.adapter;

import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.ItemMdMenuBinding;

import callback.ValueCallback;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;

import java.util.ArrayList;
import java.util.Random;

public final class MarkdownMenuAdapter extends BaseListAdapter {
    /**
     * Assigned from outside after construction; while it is null, row clicks have no effect.
     */
    public ValueCallback<Integer> listener;
    public final boolean showIcons;

    public MarkdownMenuAdapter(Context context, boolean z, ArrayList<MenuBean> list) {
        new Random();
        this.showIcons = z;
        setItems(list);
    }

    @Override
    public final void bindItem(BindingViewHolder holder, int position, ViewBinding binding, Object item) {
        ItemMdMenuBinding binding2 = (ItemMdMenuBinding) binding;
        MenuBean bean2 = (MenuBean) item;
        binding2.icon.setImageResource(bean2.getImg());
        // The tint is opaque white (-1) when showIcons is true and opaque black otherwise.
        binding2.icon.setColorFilter(this.showIcons ? -1 : -16777216);
        binding2.title.setText(bean2.getTitle());
        ActionClickListener2 clickListener = new ActionClickListener2(0, this, bean2);
        binding2.root.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // With no parent, the layout params on the root LinearLayout in the XML are not applied.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_md_menu, null, false);
        // i holds the id of the lookup in progress, so the exception names the first missing view:
        // R.id.menu if the icon is absent, or R.id.title if only the title is.
        int i = R.id.menu;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(inflate, R.id.menu);
        if (icon != null) {
            i = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(inflate, R.id.title);
            if (title != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                ItemMdMenuBinding binding = new ItemMdMenuBinding(linearLayout, icon, title);
                return new BindingViewHolder<>(binding);
            }
        }
        String throwable = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(throwable);
    }
}
