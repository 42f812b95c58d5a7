package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of act_base: the toolbar (back button, title, text and image actions) above the
 * content frame that each screen fills with its own layout.
 */
public final class BaseActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout content;
    public final ImageView tbBack;
    public final ImageView tbRimg1;
    public final ImageView tbRimg2;
    public final TextView tbRtv1;
    public final TextView tbTitle;
    public final RelativeLayout toolbar;
    /** The content frame and the toolbar's text action under the names some screens use. */
    public final FrameLayout container, contentContainer;
    public final TextView actionText;

    public BaseActivityBinding(LinearLayout root, FrameLayout content, ImageView tbBack, ImageView tbRimg1,
            ImageView tbRimg2, TextView tbRtv1, TextView tbTitle, RelativeLayout toolbar) {
        this.root = root;
        this.content = content;
        this.tbBack = tbBack;
        this.tbRimg1 = tbRimg1;
        this.tbRimg2 = tbRimg2;
        this.tbRtv1 = tbRtv1;
        this.tbTitle = tbTitle;
        this.toolbar = toolbar;
        this.container = this.contentContainer = content;
        this.actionText = tbRtv1;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
