/*
 * Small Activity helpers: a short custom toast, a change of the whole window's alpha, and a soft
 * keyboard toggle. The object at the end forwards the first two for Java callers.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.base.BaseActivity
import app.media.CustomToast

fun Activity.showToast(text: String) {
    val toast = CustomToast(this@showToast, text)
    toast.setDuration(Toast.LENGTH_SHORT)
    toast.show()
}

fun Activity.setWindowAlpha(bgAlpha: Float) {
    val lp = window.attributes
    lp.alpha = bgAlpha
    // Assigning the attributes back is what applies the new alpha; changing lp alone doesn't
    // update the window.
    window.attributes = lp
}

fun toggleSoftKeyboard(activity: BaseActivity) {
    // 软键盘的开关
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Shows the keyboard when it is hidden and hides it when it is shown.
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
}

/** The helpers above for Java callers and for calls spelled ViewUtils.x. */
object ViewUtils {
    @JvmStatic
    fun showToast(activity: Activity, text: String) = activity.showToast(text)

    @JvmStatic
    fun setWindowAlpha(activity: Activity, bgAlpha: Float) = activity.setWindowAlpha(bgAlpha)
}
