package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import e.f_2

fun Context.setDarkMode(enable: Boolean) {
    // Passes 2 when enabled and 1 otherwise; refreshNightMode runs only after the value is set.
    f_2.v(if (enable) 2 else 1)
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
