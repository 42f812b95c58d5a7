/*
 * Stores a deleted page's views, with the root field named rootView rather than root. The
 * constructor takes three TextViews in a row (content, hint, title), so swapping any two of them
 * compiles unnoticed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of item_page_trash: a deleted page (title, preview, delete-time hint).
 */
public final class PageTrashBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView content;
    public final TextView hint;
    public final TextView title;

    public PageTrashBinding(LinearLayout rootView, TextView content, TextView hint, TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.hint = hint;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
