/*
 * Holds the settings page and the refresh layout it stops. On each pull, index is assigned before
 * scheduleRefresh runs, and the layout is finished with a zero delay once scheduling returns.
 */
package app.editor.actions;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh listener.
 */
public final class PullRefreshReloadListener implements OnRefreshListener {
    private final ThemeSettingsActivity fragment;
    private final SmartRefreshLayout refreshLayout;

    public PullRefreshReloadListener(ThemeSettingsActivity fragment, SmartRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout it) {
        // Same steps as PullRefreshListener: set index 1, schedule the refresh, then finish the refresh.
        fragment.index = 1;
        fragment.scheduleRefresh();
        refreshLayout.finishRefresh(0);
    }
}
