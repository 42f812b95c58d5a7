/*
 * Lets the user reorder the menu settings list by dragging and remove entries by swiping. Every
 * move or removal is applied to items first and is then reported to the adapter with the matching
 * notify call. For this to work, the caller must pass the same list the adapter displays. Picking
 * a row up scales it to 1.3 in onSelectedChanged.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.writer.bean.MenuBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DragCallback extends ItemTouchHelper.Callback {
    /**
     * Log tag used when a swipe is recorded.
     */
    public final String tag = "DragCallBack";
    public final List<MenuBean> items;
    public final MenuSettingsAdapter adapter;

    public DragCallback(MenuSettingsAdapter adapter, ArrayList data) {
        super();
        this.items = data;
        this.adapter = adapter;
    }

    /**
     * Returns the row to scale 1.0 after onSelectedChanged enlarged it to 1.3, then hands over to the superclass.
     */
    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Scale the released item back to its normal size
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(viewHolder.itemView);
        animator.setDuration(200L);
        animator.scaleX(1.0f);
        animator.scaleY(1.0f);
        animator.start();
        super.clearView(recyclerView, viewHolder);
    }

    /** Grid rows are dragged in all four directions and swiped away to either side. */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Binding-adapter positions index items directly because the adapter shows that list one
        // row per entry.
        int fromPosition = viewHolder.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();
        List<MenuBean> list = this.items;
        // A move down bubbles the item forward by adjacent swaps. Moving from 1 to 3 swaps (1,2)
        // and then (2,3), so the old items 2 and 3 each shift up one place.
        if (fromPosition < toPosition) {
            int index = fromPosition;
            while (true) {
                if (index >= toPosition) {
                    break;
                }
                int next = index + 1;
                Collections.swap(list, index, next);
                index = next;
            }
        } else {
            // A move up swaps backward from fromPosition down to toPosition+1. Moving from 3 to 1
            // swaps (3,2) and then (2,1). When both positions are equal, last is greater than
            // fromPosition and nothing is swapped.
            int last = toPosition + 1;
            if (last <= fromPosition) {
                int index = fromPosition;
                while (true) {
                    Collections.swap(list, index, index - 1);
                    if (index == last) {
                        break;
                    } else {
                        index--;
                    }
                }
            }
        }
        // The method always returns true, so ItemTouchHelper accepts every move.
        this.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        // An action state of 0 means idle, and the holder can be null then; only the start of a
        // drag or swipe enlarges the row.
        if (i != 0 && viewHolder != null) {
            // Enlarge the item that was picked up
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(viewHolder.itemView);
            animator.setDuration(200L);
            animator.scaleX(1.3f);
            animator.scaleY(1.3f);
            animator.start();
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // A direction of 16 is ItemTouchHelper.START; any other direction is logged as END.
        String str = i == 16 ? "START--->向左滑" : "END--->向右滑";
        Log.i(this.tag, str);

        int adapterPosition = viewHolder.getBindingAdapterPosition();
        // The entry is removed from items before notifyItemRemoved, so the item count the adapter
        // reports matches the update.
        items.remove(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
    }
}
