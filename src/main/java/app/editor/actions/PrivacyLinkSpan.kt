/*
 * Clickable span that opens WebActivity on the URL from the pravicy string resource.
 */
package app.editor.actions

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zallazo.writer.R
import com.zallazo.writer.modules.others.WebActivity

class PrivacyLinkSpan(val activity: LaunchActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("url", activity.getString(R.string.pravicy))
        activity.startActivity(intent)
    }

    /**
     * Without a super call only the color is set here, so the span adds no underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.getResources().getColor(R.color.text_blue)
    }
}
