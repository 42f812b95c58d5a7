/*
 * Dialog fragment that shows EditorFactory's setting menus in a vertical staggered grid and
 * reports the chosen index as an Integer. The MarkdownMenuAdapter's listener is an
 * InputMenuCallback, which passes the index to getListener() and dismisses the fragment.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zallazo.writer.R;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;
import app.adapter.MarkdownMenuAdapter;
import app.binding.LinearRecyclerStubAltBinding;
import app.export2.EditorFactory;
import app.dialog2.BaseDialogFragment;
import androidx.viewbinding.ViewBinding;
import app.writer.theme.ThemeBackground;

public final class InputMenuDialog extends BaseDialogFragment<Integer, ViewBinding> {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Passed to MarkdownMenuAdapter when the view is built, so set it beforehand.
     */
    public boolean isCurrent;

    @Override
    public final ViewBinding getBinding() {
        this.dialogWindow.setGravity(80);
        // Same window setup as FormatMenuDialog: mask 8 limits both setFlags calls to bit 8, which
        // ends up set.
        this.dialogWindow.setFlags(131072, 8);
        this.dialogWindow.setFlags(8, 8);
        this.fixedWidth = this.displayMetrics.widthPixels;
        getDialog().setCanceledOnTouchOutside(true);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_inputmenu, null, false);
        LinearLayout root = (LinearLayout) view;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
        if (rv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.rv)));
        }

        LinearRecyclerStubAltBinding binding = new LinearRecyclerStubAltBinding(root, rv);
        this.dialogWindow.setBackgroundDrawable(new ColorDrawable());
        // Six columns while ThemeBackground.bgDirty is false and eight when it is true; the flag
        // is read once per build.
        StaggeredGridLayoutManager layoutMgr = new StaggeredGridLayoutManager(!ThemeBackground.bgDirty ? 6 : 8, StaggeredGridLayoutManager.VERTICAL);
        rv.setItemAnimator(new DefaultItemAnimator());

        // addAll copies the menu entries into a new list, so the adapter does not hold
        // EditorFactory's list itself.
        ArrayList items = new ArrayList<>();
        items.addAll(EditorFactory.getSettingMenus());
        rv.setLayoutManager(layoutMgr);
        MarkdownMenuAdapter adapter = new MarkdownMenuAdapter(requireContext(), isCurrent, items);
        // The listener is set before setAdapter, so it is in place before any cell is bound.
        adapter.listener = new InputMenuCallback(this);
        rv.setAdapter(adapter);
        return binding;
    }
}
