/*
 * Holds a LinearLayout form with two EditTexts and a title TextView, and returns the layout as the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText firstInput;
    public final EditText secondInput;
    public final TextView title;

    /**
     * The image views, buttons and RecyclerView are accepted but not stored. The first EditText
     * becomes firstInput and the second becomes secondInput.
     */
    public InputFormBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, Button button, Button button2, EditText editText, EditText editText2, RecyclerView recyclerView, TextView textView) {
        this.root = linearLayout;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.title = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
