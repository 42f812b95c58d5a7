/*
 * Copies the text covered by this span to the clipboard on a tap. The copied text is that range
 * with surrounding whitespace trimmed, so "  code  " becomes "code". It then confirms with a short
 * CustomToast showing the copy_success string.
 */
package ui.span;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zallazo.writer.R;

import app.media.CustomToast;
import app.util.ClipboardUtils;
import kotlin.text.StringsKt;

public class CopyClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the text's own style.
    }

    @Override
    public void onClick(View widget) {
        TextView textView = widget instanceof TextView ? (TextView) widget : null;
        CharSequence spannable = textView != null ? textView.getText() : null;
        Spanned spanned = spannable instanceof Spanned ? (Spanned) spannable : null;
        // Taps on a view that is not a TextView, or whose text carries no spans, end here without
        // copying.
        if (spanned == null) {
            return;
        }

        String copyMessage = StringsKt.trim((CharSequence) spanned.subSequence(spanned.getSpanStart(this),
                spanned.getSpanEnd(this)).toString()).toString();

        // Reaching this point means the earlier checks found a TextView, so this cast holds.
        Context context = ((TextView) widget).getContext();
        ClipboardUtils.copyToClipboard(context,copyMessage);
        CustomToast toast = new CustomToast(context,context.getString(R.string.copy_success));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
