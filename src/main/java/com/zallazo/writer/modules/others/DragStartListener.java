package com.zallazo.writer.modules.others;

import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MenuSettingsAdapter;

import core.ViewCompat;
import core.ViewCompatInfo;

import java.util.WeakHashMap;

/**
 * Starts a drag of the long-pressed holder through the shared touch helper.
 */
public final class DragStartListener implements MenuSettingsAdapter.OnItemLongClickListener {
	public final ItemTouchHelper itemTouchHelper;

	public DragStartListener(ItemTouchHelper touchHelper) {
		itemTouchHelper = touchHelper;
	}

	// starts dragging the long-pressed item
	@Override
	public final void onItemLongClick(MenuSettingsAdapter.MenuViewHolder mHolder) {
		ItemTouchHelper itemTouchHelper = this.itemTouchHelper;
		ItemTouchHelper.Callback dragCallback = itemTouchHelper.k;
		RecyclerView recyclerView = itemTouchHelper.p;
		dragCallback.b(recyclerView, mHolder);
		WeakHashMap<View, ViewCompatInfo> infoMap = ViewCompat.infoMap;
		ViewCompat.LayoutDirectionImpl.getLayoutDirection(recyclerView);
		// A holder that is not a direct child of the helper's grid only gets an error log, and no
		// drag starts.
		if (mHolder.a.getParent() != itemTouchHelper.p) {
			Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
		} else {
			// Each drag gets a fresh velocity tracker; the old one is recycled first so it is not
			// leaked.
			VelocityTracker velocityTracker = itemTouchHelper.r;
			if (velocityTracker != null) {
				velocityTracker.recycle();
			}
			itemTouchHelper.r = VelocityTracker.obtain();
			itemTouchHelper.g = 0.0f;
			itemTouchHelper.f = 0.0f;
			itemTouchHelper.p(mHolder, 2);
		}
	}
}
