/*
 * Sets the given activity's window alpha back to 1.0 when a dialog is dismissed. The kind value
 * chosen at construction selects a switch branch, but every branch, default included, does the
 * same thing, so any int behaves identically.
 */
package app.dialog;

import android.content.DialogInterface;

import app.base.BaseActivity;
import app.util.ViewUtils;

public final class DismissListener2 implements DialogInterface.OnDismissListener {
    public final int kind;

    public final BaseActivity context;

    public DismissListener2(BaseActivity baseactivity, int i)
    {
        kind = i;
        context = baseactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        switch (kind) {
            default: {
                final BaseActivity activity = this.context;
                ViewUtils.setWindowAlpha(activity, 1.0f);
                break;
            }

            case 0: {
                final BaseActivity activity = this.context;
                ViewUtils.setWindowAlpha(activity, 1.0f);
                break;
            }
            case 1: {
                final BaseActivity activity = this.context;
                ViewUtils.setWindowAlpha(activity, 1.0f);
                break;
            }
        }
    }
}
