/*
 * Holds a LinearLayout with two EditTexts, plus an int kind, for view binding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchableInputBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText firstInput;
    public final EditText secondInput;
    public final int kind;

    public SwitchableInputBinding(LinearLayout linearLayout, EditText editText, EditText editText2, int kind) {
        this.kind = kind;
        this.root = linearLayout;
        this.firstInput = editText;
        this.secondInput = editText2;
    }

    @Override
    public final View getRoot() {
        // The switch has only a default branch, so every kind returns root.
        switch (this.kind) {
            default:
                return this.root;
        }
    }
}
