/*
 * Inflates the save-page dialog and holds its required children: two MaterialButtons, a
 * LinearLayout of menus, a NotAutoNestedScrollView and two TextViews. inflate() looks up each
 * child in a fixed order and either builds the binding or throws. getRoot() returns the
 * RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.zallazo.writer.R;
import com.zallazo.writer.weight.NotAutoNestedScrollView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SavePageDialogBinding implements ViewBinding {
    public final RelativeLayout root;
    public final MaterialButton jpgButton;
    public final LinearLayout menus;
    public final MaterialButton pdfButton;
    public final NotAutoNestedScrollView scrollView;
    public final TextView contentText;
    public final TextView titleText;

    /**
     * Inflates with no parent and with attachToRoot false, so the caller attaches the root.
     * Lookups run in the order jpg, menus, pdf, scrollview, tip, tv_content, tv_title, and the
     * first null stops the chain.
     */
    public static SavePageDialogBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.dialog_savepage, null, false);
        // missingId is reassigned just before each lookup, so on failure it holds the id that came
        // back null. For example, if jpg and menus are found but pdf is absent, it is R.id.pdf.
        int missingId = R.id.jpg;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.jpg);
        if (materialButton != null) {
            missingId = R.id.menus;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.menus);
            if (linearLayout != null) {
                missingId = R.id.pdf;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.pdf);
                if (materialButton2 != null) {
                    missingId = R.id.scrollview;
                    NotAutoNestedScrollView notAutoNestedScrollView = (NotAutoNestedScrollView) ViewBindings.findChildViewById(inflate, R.id.scrollview);
                    if (notAutoNestedScrollView != null) {
                        missingId = R.id.tip;
                        // The tip view must exist, but it is not kept in any field.
                        if (ViewBindings.findChildViewById(inflate, R.id.tip) != null) {
                            missingId = R.id.tv_content;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_content);
                            if (textView != null) {
                                missingId = R.id.tv_title;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                                if (textView2 != null) {
                                    // The root itself must be a RelativeLayout, or this cast
                                    // throws ClassCastException.
                                    return new SavePageDialogBinding((RelativeLayout) inflate, materialButton, linearLayout, materialButton2, notAutoNestedScrollView, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message carries that id's full resource name,
        // such as com.zallazo.writer:id/tv_content when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Stores the views as given; the presence checks are made in inflate().
     */
    public SavePageDialogBinding(RelativeLayout relativeLayout, MaterialButton materialButton, LinearLayout linearLayout, MaterialButton materialButton2, NotAutoNestedScrollView notAutoNestedScrollView, TextView textView, TextView textView2) {
        this.root = relativeLayout;
        this.jpgButton = materialButton;
        this.menus = linearLayout;
        this.pdfButton = materialButton2;
        this.scrollView = notAutoNestedScrollView;
        this.contentText = textView;
        this.titleText = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
