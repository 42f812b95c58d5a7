/*
 * Cancels a bottom sheet dialog when the area outside the sheet is clicked, but only while the
 * dialog is cancelable and showing. Whether an outside click cancels is read from the theme the
 * first time it is needed and then kept in fields on the dialog.
 */
package app.sheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class OutsideTouchListener implements View.OnClickListener{

    public final BottomSheetDialog dialog;

    public OutsideTouchListener(BottomSheetDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View outsideTouch) {
        if (dialog.cancelable && dialog.isShowing()) {
            // The theme is read once, and the value defaults to true when the attribute is absent;
            // setting canceledOnTouchOutsideSet stops later clicks from reading it again.
            if (!dialog.canceledOnTouchOutsideSet) {
                TypedArray a =
                        dialog
                                .getContext()
                                .obtainStyledAttributes(
                                        new int[] {android.R.attr.windowCloseOnTouchOutside});
                dialog.canceledOnTouchOutside = a.getBoolean(0, true);
                // The TypedArray must be recycled after reading.
                a.recycle();
                dialog.canceledOnTouchOutsideSet = true;
            }
            if (dialog.canceledOnTouchOutside) {
                dialog.cancel();
            }
        }
    }

}
