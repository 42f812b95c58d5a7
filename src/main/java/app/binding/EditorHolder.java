/*
 * Keeps the views of one book row exactly as the constructor receives them. The fields are final,
 * so a holder stays tied to the same three views for its whole life, and getRoot hands back the
 * row layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of item_artical_left: a book row (icon and name).
 */
public final class EditorHolder implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imgTip;
    public final TextView tvIdea;

    public EditorHolder(LinearLayout root, ImageView imgTip, TextView tvIdea) {
        this.root = root;
        this.imgTip = imgTip;
        this.tvIdea = tvIdea;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
