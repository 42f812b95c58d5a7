package app.dialog;

import android.view.View;

import callback.ValueCallback;

/**
 * Click listener of a row in a bottom sheet menu; kind picks the branch.
 */
public final class MenuItemClick implements View.OnClickListener {
    public final int kind;
    public final ExpandedSheetDialog dialog;
    public final ValueCallback listener;

    public MenuItemClick(int kind, ExpandedSheetDialog dialog, ValueCallback listener) {
        this.kind = kind;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Read aloud row of the page sheet: the sheet closes, then the callback gets 2.
                dialog.dismiss();
                listener.accept(2);
                return;
            }
        }
    }
}
