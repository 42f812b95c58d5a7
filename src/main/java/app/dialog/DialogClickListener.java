/*
 * Dialog button handler chosen by kind: 0 invokes the stored no-argument function, and any other
 * value finishes the CrashActivity held in target.
 */
package app.dialog;

import android.content.DialogInterface;

import com.zallazo.writer.modules.others.CrashActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                Function0 pos = (Function0) this.target;
                Intrinsics.checkNotNullParameter(pos, "$pos");
                pos.invoke();
                break;
            }
            // Unlike CrashClickListener, this path closes the activity without copying its error
            // report.
            default:
                CrashActivity activity = (CrashActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
        }
    }
}
