package app.dispatch;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zallazo.writer.weight.pullrefresh.TwoLevelHeader;

import app.editor.actions.ThemeSettingsActivity;

/**
 * Listeners of several screens in one class; kind picks the branch and how target is cast.
 */
public final class IndexedDispatcher implements TwoLevelHeader.OnTwoLevelListener {
    public final int kind;
    public final Object target;

    public IndexedDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTwoLevel(@NonNull RefreshLayout refreshLayout) {
        switch (this.kind) {
            case 3: {
                // The editor pulled to the second floor: index 2, as LoadMoreCallback does for the
                // preview, then the refresh is scheduled and the pull closed.
                ThemeSettingsActivity activity = (ThemeSettingsActivity) this.target;
                activity.index = 2;
                activity.scheduleRefresh();
                activity.getBinding().editPanel.finishRefresh(0);
                return;
            }
        }
    }
}
