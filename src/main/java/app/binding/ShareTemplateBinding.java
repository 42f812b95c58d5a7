/*
 * Holds a share-template card's views, with a FrameLayout root and templateBg inside it, which
 * getRoot returns. line1 to line3 are typed as plain View, so any kind of view can serve as a
 * sample line.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of item_share_template: a template card with three sample lines and its name.
 */
public final class ShareTemplateBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View line1;
    public final View line2;
    public final View line3;
    public final LinearLayout templateBg;
    public final TextView tvTemplateName;

    /**
     * The three line views share a type and come in order. Swapping them compiles but changes
     * which sample line each field refers to.
     */
    public ShareTemplateBinding(FrameLayout rootView, View line1, View line2, View line3, LinearLayout templateBg, TextView tvTemplateName) {
        this.rootView = rootView;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.templateBg = templateBg;
        this.tvTemplateName = tvTemplateName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
