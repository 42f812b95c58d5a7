package app.dialog;

import callback.ValueCallback;

public final class InputMenuCallback implements ValueCallback {
    public final InputMenuDialog dialog;

    public InputMenuCallback(InputMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSelected(Object params) {
        int which = ((Number)params).intValue();
        // params must be a Number. The listener gets its int value before O(false, false) runs on
        // the dialog.
        this.dialog.getListener().onMenuClick(which);
        this.dialog.O(false, false);
    }

}
