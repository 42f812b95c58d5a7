package app.editor.actions;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh listener.
 */
public final class PullRefreshReloadListener implements p6.e_2 {
    private final ThemeSettingsActivity fragment;
    private final SmartRefreshLayout refreshLayout;

    public PullRefreshReloadListener(ThemeSettingsActivity fragment, SmartRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void a(SmartRefreshLayout it) {
        // Same steps as PullRefreshListener: set index 1, schedule the refresh, then run l6.c_2.
        fragment.index = 1;
        fragment.scheduleRefresh();
        new l6.c_2(refreshLayout, 0, Boolean.FALSE).run();
    }
}
