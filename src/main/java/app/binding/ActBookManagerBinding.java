package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of act_book_manager: the folder trail (rv_title) above the rows of the open folder
 * (rv_tipmanager).
 */
public final class ActBookManagerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView rvTipmanager;
    public final RecyclerView rvTitle;

    public ActBookManagerBinding(LinearLayout rootView, RecyclerView rvTipmanager, RecyclerView rvTitle) {
        this.rootView = rootView;
        this.rvTipmanager = rvTipmanager;
        this.rvTitle = rvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
