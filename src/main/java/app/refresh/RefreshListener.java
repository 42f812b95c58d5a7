/*
 * Single-method callback interface whose onRefresh takes a SmartRefreshLayout.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public interface RefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
