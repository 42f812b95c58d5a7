/*
 * Keeps a page's root, content and title views as given. content and title are both TextViews, so
 * every call must keep the constructor's order, content before title.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of item_page_select: a page's title and content preview.
 */
public final class PageSelectBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView content;
    public final TextView title;

    public PageSelectBinding(LinearLayout root, TextView content, TextView title) {
        this.root = root;
        this.content = content;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
