/*
 * Markwon HTML handler for the font tag. It reads the color attribute, parses it with
 * Color.parseColor, such as "#FF0000" or "red", and colors the text of the tag's range. A missing
 * attribute or a value parseColor rejects is printed and leaves the text as it was.
 */
package ui.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.SpannableBuilder;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class FontColorTagHandler extends TagHandler {
    @Override
    public void handle(MarkwonVisitor renderContext, MarkwonHtmlRenderer context, HtmlTag tag) {
        Map attributes = tag.attributes();
        String color = (String) attributes.get("color");
        try {
            SpannableBuilder builder = renderContext.builder();
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto text typed at either edge of
            // the range.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), tag.start(), tag.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Collection<String> supportedTags() {
        return Collections.singleton("font");
    }

}
