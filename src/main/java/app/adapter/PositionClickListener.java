/*
 * Forwards a row click, with the position captured when the row was bound, to a callback on one of
 * three adapters chosen by action. Actions 0 and 1 skip a null callback; any other action treats
 * the adapter as a BookChapterAdapter.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;
import callback.ValueCallback;

public final class PositionClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        switch (action) {
            case 0:
                {
                    RestoreAdapter restoreAdapter = (RestoreAdapter) adapter;
                    ItemCallback<Integer> listener = restoreAdapter.itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    return;
                }
            case 1:
                {
                    TrashAdapter trashAdapter = (TrashAdapter) adapter;
                    ValueCallback<Integer> onItemClick = trashAdapter.onItemClick;
                    if (onItemClick != null) {
                        onItemClick.accept(position);
                    }
                    return;
                }
            default:
                {
                    BookChapterAdapter chapterAdapter = (BookChapterAdapter) adapter;
                    // Sends a two-element array to the chapter adapter's action callback, a fixed
                    // 3 first and the position second.
                    int[] args = {3, position};
                    chapterAdapter.actionCallback.accept(args);
                    return;
                }
        }
    }

    /**
     * The adapter's runtime class must match the action, or onClick throws ClassCastException.
     */
    public PositionClickListener(RecyclerView.Adapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }
}
