/*
 * Dialog button handler chosen by kind: 0 invokes the stored no-argument function, and any other
 * value dismisses the dialog and sends an empty string to a ValueCallback.
 */
package app.dialog;

import android.content.DialogInterface;

import callback.ValueCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ResultClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ResultClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                Function0 neu = (Function0) this.target;
                Intrinsics.checkNotNullParameter(neu, "$neu");
                neu.invoke();
                break;
            }
            default: {
                ValueCallback listener = (ValueCallback) this.target;
                // Dismissal comes first, so the callback runs with the dialog already closing; a
                // null listener throws only after that.
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.accept("");
            }
        }
    }
}
