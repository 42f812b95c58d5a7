/*
 * Dismiss handler chosen by kind: 0 sends an empty string to an optional ValueCallback, and any
 * other value resets an Activity's window alpha.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import callback.ValueCallback;
import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * ValueCallback for kind 0, Activity otherwise.
     */
    public final Object target;
    public final int kind;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                ValueCallback listener = (ValueCallback) this.target;
                if (listener != null) {
                    // The empty string is the only value sent on dismissal, and a null listener is
                    // skipped.
                    listener.accept("");
                }
                break;
            }
            default: {
                Activity context = (Activity) this.target;
                Intrinsics.checkNotNullParameter(context, "$context");
                // 1.0F is full opacity, whatever alpha the window had before.
                ViewUtils.setWindowAlpha(context, 1.0F);
                break;
            }
        }
    }
}
