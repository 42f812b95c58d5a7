/*
 * Listens for AppBarLayout offset changes and records in the RefreshState whether the bar sits at
 * its top boundary or has scrolled its whole range to the bottom one.
 */
package refresh;

import app.refresh.RefreshHolder;
import app.refresh.state.RefreshState;

import com.google.android.material.appbar.AppBarLayout;

public final class ScrollOffsetListener implements AppBarLayout.a_2 {
    public final RefreshHolder target;

    public ScrollOffsetListener(RefreshState target) {
        this.target = target;
    }

    @Override public void a(AppBarLayout appBarLayout, int offset) {
        boolean atTop = offset >= 0; // 判断上下是否到达边界。
        // Example: with a total range of 200, an offset of −200 gives 0, so atBottom becomes true.
        boolean atBottom = appBarLayout.getTotalScrollRange() + offset <= 0;
        RefreshState state = (RefreshState) this.target;
        state.atTopBoundary = atTop;
        state.atBottomBoundary = atBottom;
    }
}
