package app.callback;

/**
 * Clicks on a list row: a tap picks the item, a long press offers its options.
 */
public interface ItemCallback<T> {
    void onItemClick(T item);

    void onItemLongClick(T item);
}
