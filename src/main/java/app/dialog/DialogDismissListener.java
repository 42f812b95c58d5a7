/*
 * Restores the activity window to full opacity (alpha 1.0) whenever the dialog it is attached to
 * is dismissed.
 */
package app.dialog;

import android.content.DialogInterface;

import app.base.BaseActivity;
import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final BaseActivity activity;

    /**
     * The constructor takes the activity first and the kind second, the reverse of the field
     * order.
     */
    public DialogDismissListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Every kind does the same work; the kind only changes the parameter name that the null
        // check reports.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "$context");
                ViewUtils.setWindowAlpha(activity, 1.0f);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "$activity");
                ViewUtils.setWindowAlpha(activity, 1.0f);
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "$activity");
                ViewUtils.setWindowAlpha(activity, 1.0f);
                return;
        }
    }
}
