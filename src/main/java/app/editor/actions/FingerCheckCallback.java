/*
 * Receives the result of a fingerprint check view placed inside the EditActivity's drawer layout.
 * On success it sets the static EditActivity.lockDisabled flag, unlocks the drawer and removes the
 * check view; cancel only removes the view.
 */
package app.editor.actions;

import com.zallazo.writer.weight.FingerCheckView;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FingerCheckCallback implements FingerCheckView.FingerResultListener {
    public final EditActivity activity;

    public FingerCheckCallback(EditActivity act, FingerCheckView vw) {
        this.activity = act;
        this.fingerView = vw;
    }

    public final FingerCheckView fingerView;
    @Override
    public final void onResult(String msg, boolean success) {
        Intrinsics.checkNotNullParameter(msg, "message");
        EditActivity my = this.activity;
        // A failure with an empty message shows no toast.
        if (!success && msg.length() > 0) {
            ViewUtils.showToast(my, msg);
        }
        // This is written on every result, so a failed check sets lockDisabled back to false.
        EditActivity.lockDisabled = success;
        if (success) {
            my.getBinding().drawerLayout
                    .setDrawerLockMode(0);
            my.getBinding().drawerLayout.removeView(this.fingerView);
        }
    }

    @Override
    public final void cancel() {
        this.activity.getBinding().drawerLayout.removeView(this.fingerView);
    }
}
