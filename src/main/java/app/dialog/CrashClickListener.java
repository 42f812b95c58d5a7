/*
 * Dialog button handler whose action depends on kind: 0 runs the stored no-argument function, and
 * any other value treats target as a CrashActivity, copies its error report to the clipboard and
 * then finishes it.
 */
package app.dialog;

import android.content.DialogInterface;

import com.zallazo.writer.modules.others.CrashActivity;
import app.util.ClipboardUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CrashClickListener implements DialogInterface.OnClickListener {
    /**
     * Function0 when kind is 0, otherwise the CrashActivity; onClick casts by kind, so a
     * mismatched pair throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public CrashClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                Function0 neg = (Function0) this.target;
                Intrinsics.checkNotNullParameter(neg, "$neg");
                neg.invoke();
                break;
            }
            default:
                CrashActivity activity = (CrashActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String report = activity.errorReport;
                // A null report fails here, before anything is copied or the activity is finished.
                Intrinsics.checkNotNull(report);
                // The copy uses the activity as its context, so it has to run before finish().
                ClipboardUtils.copyToClipboard(activity, report);
                activity.finish();
                break;
        }
    }
}
