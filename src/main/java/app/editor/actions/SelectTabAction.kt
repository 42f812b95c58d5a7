package app.editor.actions

import android.view.Gravity
import com.zallazo.writer.modules.edit.LeftEditActivity

/**
 * Positive button of the page-setting hint: opens the settings drawer on the right.
 */
class SelectTabAction(private val activity: LeftEditActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.drawerLayout.openDrawer(Gravity.RIGHT)
    }
}
