package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.base.BaseActivity;

public final class ExpandedSheetDialog extends BottomSheetDialog {
    public ExpandedSheetDialog(BaseActivity context) {
        super(context);
    }

    /**
     * Each start calls E(3) on g after super.onStart(). h() runs first whenever g is still null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.g == null) {
            h();
        }
        this.g.E(3);
    }
}
