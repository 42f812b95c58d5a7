/*
 * Stores a page row's views as handed in. root and container are separate fields of the same type,
 * so one layout may serve as both.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of item_page_child: a page row (title, preview, hint, drag handle); container is the row itself.
 */
public final class PageChildBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView content;
    public final ImageView drag;
    public final TextView hint;
    public final LinearLayout container;
    public final TextView title;

    /**
     * content, hint and title are all TextViews, and root and container are both LinearLayouts. A
     * swapped pair compiles but binds the wrong view.
     */
    public PageChildBinding(LinearLayout root, TextView content, ImageView drag, TextView hint, LinearLayout container, TextView title) {
        this.root = root;
        this.content = content;
        this.drag = drag;
        this.hint = hint;
        this.container = container;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
