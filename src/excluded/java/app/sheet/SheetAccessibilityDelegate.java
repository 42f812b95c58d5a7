/*
 * Reports the dialog's cancelability to accessibility services and lets them cancel the dialog.
 * Nodes offer a dismiss action only while the dialog is cancelable, and performing that action
 * cancels the dialog. Both methods read dialog.cancelable each time they are called, so a change
 * to it takes effect on the next query or action.
 */
package app.sheet;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetAccessibilityDelegate extends AccessibilityDelegateCompat{

    public final BottomSheetDialog dialog;

    public SheetAccessibilityDelegate(BottomSheetDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(
            View accessibilityTrack, AccessibilityNodeInfoCompat mInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityTrack, mInfo);
        if (dialog.cancelable) {
            mInfo.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
            mInfo.setDismissable(true);
        } else {
            mInfo.setDismissable(false);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && dialog.cancelable) {
            dialog.cancel();
            return true;
        }
        // Any other action, and a dismiss on a non-cancelable dialog, falls through to the default
        // handling.
        return super.performAccessibilityAction(host, action, args);
    }

}
