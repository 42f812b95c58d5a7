/*
 * When the two-level header opens, sets the settings page's index to 2, schedules its refresh and
 * finishes the preview panel's refresh with no delay.
 */
package app.editor.actions;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zallazo.writer.weight.pullrefresh.TwoLevelHeader;

/**
 * Reloads the list with index 2 and finishes the refresh layout.
 */
public final class LoadMoreCallback implements TwoLevelHeader.OnTwoLevelListener {
    private final ThemeSettingsActivity fragment;

    public LoadMoreCallback(ThemeSettingsActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTwoLevel(@NonNull RefreshLayout header) {
        fragment.index = 2;
        fragment.scheduleRefresh();
        fragment.getBinding().previewPanel.finishRefresh(0);
    }
}
