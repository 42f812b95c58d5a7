package app.common;

import android.view.View;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.LeftEditActivity;

/**
 * Click listener of the editor's page list; kind picks the branch and how target is cast.
 */
public final class IndexedAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                // Search button: opens the search bar, or closes it and shows the chapter tree again.
                LeftEditActivity activity = (LeftEditActivity) this.target;
                if (activity.getPageBinding().searchBar.getVisibility() == View.VISIBLE) {
                    activity.onEditResumed();
                } else {
                    activity.getPageBinding().searchButton.setImageResource(R.drawable.clear);
                    activity.getPageBinding().searchBar.setVisibility(View.VISIBLE);
                    activity.getPageBinding().searchInput.requestFocus();
                }
                return;
            }
        }
    }
}
