/*
 * Passes a long press on a restore row to the adapter's item callback as onItemLongClick, with the
 * position the row had when bound.
 */
package app.adapter;

import android.view.View;

import app.callback.ItemCallback;

public final class PositionLongClickListener implements View.OnLongClickListener {
    public final RestoreAdapter adapter;
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        RestoreAdapter adapter = this.adapter;
        ItemCallback<Integer> listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemLongClick(this.position);
        }
        // Always consumes the long press, even when no callback is set, so no ordinary click
        // follows it.
        return true;
    }

    public PositionLongClickListener(RestoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
