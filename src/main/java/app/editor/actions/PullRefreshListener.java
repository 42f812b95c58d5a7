/*
 * On a pull-to-refresh, sets the settings page's index to 1, schedules its refresh and finishes
 * the given layout's refresh with no delay. The two-level header runs the same steps with index 2.
 */
package app.editor.actions;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh listener.
 */
public final class PullRefreshListener implements OnRefreshListener {
    private final ThemeSettingsActivity fragment;
    private final SmartRefreshLayout refreshLayout;

    public PullRefreshListener(ThemeSettingsActivity fragment, SmartRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout it) {
        ThemeSettingsActivity fragment1 = fragment;
        fragment1.index = 1;
        fragment1.scheduleRefresh();
        refreshLayout.finishRefresh(0);
    }
}
