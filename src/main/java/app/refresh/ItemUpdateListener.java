/*
 * Callback that receives a RefreshLayout together with its previous and new RefreshState.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface ItemUpdateListener {

    void onUpdate(RefreshLayout item, RefreshState oldState, RefreshState newState);
}
