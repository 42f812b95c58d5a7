/*
 * Dismiss listener that sets the owning activity's window alpha back to fully opaque (1.0) when a
 * dialog closes, whatever alpha was set before.
 */
package app.editor.actions;

import android.content.DialogInterface;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final LaunchActivity owner;

    public DialogDismissListener(LaunchActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LaunchActivity owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ViewUtils.setWindowAlpha(owner, 1.0f);
    }
}
