package app.refresh;

public interface ItemUpdateListener {

    /**
     * Receives the item together with its state before and after.
     */
    void onUpdate(m6.e_2 item, n6.b_2 oldState, n6.b_2 newState);
}
