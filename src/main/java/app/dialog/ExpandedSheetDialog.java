/*
 * Material BottomSheetDialog created from a BaseActivity; it differs from the base only in
 * onStart, which sets the sheet behaviour's state after the normal start.
 */
package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.base.BaseActivity;

public final class ExpandedSheetDialog extends BottomSheetDialog {
    public ExpandedSheetDialog(BaseActivity context) {
        super(context);
    }

    /**
     * Each start expands the sheet (state 3) after super.onStart().
     */
    @Override
    public void onStart() {
        super.onStart();
        getBehavior().setState(3);
    }
}
