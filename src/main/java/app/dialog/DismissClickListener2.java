/*
 * Dismisses the clicked dialog whatever button was pressed, skipping a null dialog.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
