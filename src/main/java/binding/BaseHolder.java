/*
 * Groups the views of an inflated file-import layout into final fields: the constructor stores its
 * seven arguments unchanged and getRoot returns the outer LinearLayout.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of act_files, the folder import screen.
 */
public final class BaseHolder implements ViewBinding {
    public final LinearLayout root;
    public final EditText etKeyword;
    public final ImageView ivClose;
    public final RecyclerView recyclerview;
    public final ImageView tbAll;
    public final ImageView tbBack;
    public final ImageView tbInput;

    /**
     * Four parameters are ImageViews (ivClose, tbAll, tbBack, tbInput), so a caller must pass them
     * in exactly this order; a swap compiles but binds the wrong button.
     */
    public BaseHolder(LinearLayout root, EditText etKeyword, ImageView ivClose, RecyclerView recyclerview,
                      ImageView tbAll, ImageView tbBack, ImageView tbInput) {
        this.root = root;
        this.etKeyword = etKeyword;
        this.ivClose = ivClose;
        this.recyclerview = recyclerview;
        this.tbAll = tbAll;
        this.tbBack = tbBack;
        this.tbInput = tbInput;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
