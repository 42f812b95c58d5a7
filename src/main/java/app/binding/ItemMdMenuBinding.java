/*
 * Bundles the root, icon and title of one menu entry, so an adapter can fill them without looking
 * views up. getRoot returns the entry's row layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of item_md_menu: one input-menu entry (icon and title).
 */
public final class ItemMdMenuBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;

    public ItemMdMenuBinding(LinearLayout root, ImageView icon, TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
