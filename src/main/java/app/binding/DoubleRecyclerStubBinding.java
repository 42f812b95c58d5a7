/*
 * Holds the LinearLayout root of the insert-article dialog layout for view binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.zallazo.writer.R;

public final class DoubleRecyclerStubBinding implements ViewBinding {
    public final LinearLayout root;

    public DoubleRecyclerStubBinding(LinearLayout linearLayout, RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.root = linearLayout;
    }

    /**
     * Inflates dialog_insert_article (InsertArticleDialog: books in rv_type, chapters in rv_collects).
     */
    public static DoubleRecyclerStubBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent and is not attached. The root must be a
        // LinearLayout or the cast throws, and the two recycler lookups are passed on as found,
        // null included.
        View view = inflater.inflate(R.layout.dialog_insert_article, null, false);
        return new DoubleRecyclerStubBinding((LinearLayout) view, view.findViewById(R.id.rv_type), view.findViewById(R.id.rv_collects));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
