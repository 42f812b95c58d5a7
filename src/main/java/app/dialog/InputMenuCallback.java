package app.dialog;

import callback.ValueCallback;

public final class InputMenuCallback implements ValueCallback {
    public final InputMenuDialog dialog;

    public InputMenuCallback(InputMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object params) {
        int which = ((Number)params).intValue();
        // params must be a Number. The listener gets its int value before the dialog closes.
        this.dialog.getListener().accept(which);
        this.dialog.dismiss();
    }

}
