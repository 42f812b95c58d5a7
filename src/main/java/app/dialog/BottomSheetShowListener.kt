/*
 * Listens for a BottomSheetDialog being shown and forces its sheet open at almost full height:
 * expanded, not hideable by dragging, and with the collapsed state skipped.
 */
package app.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import app.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zallazo.writer.R
import app.util.ScreenUtils

class BottomSheetShowListener(
    val context: BaseActivity
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val activity = context
        // Works only when attached to a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        val dialog = di as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // If the sheet container is not found, the dialog keeps its default behaviour and size.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setHideable(false)
            behavior.setSkipCollapsed(true)
            val layoutParams = bottomSheet.getLayoutParams()
            // The height is the screen height minus 60dp. For example, a 2400px screen at density
            // 3 gives 2400 - 180 = 2220px.
            layoutParams.height = ScreenUtils.getScreenHeight(activity) - (60 * activity.resources.displayMetrics.density).toInt()
            bottomSheet.setLayoutParams(layoutParams)
        }
    }
}
