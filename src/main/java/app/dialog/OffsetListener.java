/*
 * Passes each received number on to the wrapped listener shifted up by 4, so 0 becomes 4 and 2
 * becomes 6.
 */
package app.dialog;

import callback.ValueCallback;

public final class OffsetListener implements ValueCallback {
    public final ValueCallback<Integer> listener;

    public OffsetListener(ValueCallback<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        Integer shifted = ((Number) obj).intValue() + 4;
        listener.accept(shifted);
    }
}
