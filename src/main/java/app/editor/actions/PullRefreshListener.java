package app.editor.actions;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh listener.
 */
public final class PullRefreshListener implements p6.e_2 {
    private final ThemeSettingsActivity fragment;
    private final SmartRefreshLayout refreshLayout;

    public PullRefreshListener(ThemeSettingsActivity fragment, SmartRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void a(SmartRefreshLayout it) {
        ThemeSettingsActivity fragment1 = fragment;
        // Sets index to 1 (LoadMoreCallback uses 2) before scheduling the refresh.
        fragment1.index = 1;
        fragment1.scheduleRefresh();
        new l6.c_2(refreshLayout, 0, Boolean.FALSE).run();
    }
}
