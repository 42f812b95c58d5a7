/*
 * Holds a LinearLayout with one EditText for view binding and returns the layout as the root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class InputRecyclerBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText input;

    /**
     * The ImageView and RecyclerView arguments are not kept; only the root and the input are.
     */
    public InputRecyclerBinding(LinearLayout linearLayout, ImageView imageView, EditText editText, RecyclerView recyclerView) {
        this.root = linearLayout;
        this.input = editText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
