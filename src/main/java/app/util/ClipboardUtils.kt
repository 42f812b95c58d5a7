package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

fun Context.setDarkMode(enable: Boolean) {
    // Passes 2 when enabled and 1 otherwise; refreshNightMode runs only after the value is set.
    AppCompatDelegate.setDefaultNightMode(if (enable) 2 else 1)
    refreshNightMode()
}

fun Context.copyToClipboard(text: String) {
    val string = "simple text"
    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // newPlainText takes the label first, so the fixed string is the clip's label and text is the
    // content.
    val clip = ClipData.newPlainText(string, text)
    clipboard.setPrimaryClip(clip)
}

/**
 * Re-applies the theme to this screen when it is an AppCompat one: a changed night mode recreates it,
 * else it is recreated here, so a new background shows at once.
 */
fun Context.refreshNightMode() {
    (this as? AppCompatActivity)?.let { if (!it.delegate.applyDayNight()) it.recreate() }
}

/** The helpers above for Java callers and for calls spelled ClipboardUtils.x. */
object ClipboardUtils {
    @JvmStatic
    fun setDarkMode(context: Context, enable: Boolean) = context.setDarkMode(enable)

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) = context.copyToClipboard(text)
}
