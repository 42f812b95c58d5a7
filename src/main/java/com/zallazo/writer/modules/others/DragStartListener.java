/*
 * Connects the adapter's long-click callback to an ItemTouchHelper, so long-pressing a menu item
 * hands its view holder to the helper to begin a drag.
 */
package com.zallazo.writer.modules.others;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.adapter.MenuSettingsAdapter;

public final class DragStartListener implements MenuSettingsAdapter.OnItemLongClickListener {
	public final ItemTouchHelper itemTouchHelper;

	public DragStartListener(ItemTouchHelper touchHelper) {
		itemTouchHelper = touchHelper;
	}

	// starts dragging the long-pressed item
	@Override
	public final void onItemLongClick(MenuSettingsAdapter.MenuViewHolder mHolder) {
		this.itemTouchHelper.startDrag(mHolder);
	}
}
