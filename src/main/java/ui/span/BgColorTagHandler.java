/*
 * Markwon HTML handler for the bgfont tag. It reads the color attribute, parses it with
 * Color.parseColor, such as "#FFFF00" or "yellow", and paints that background over the tag's text
 * range. A missing attribute or a value parseColor rejects is printed and leaves the text
 * unstyled.
 */
package ui.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.SpannableBuilder;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class BgColorTagHandler extends TagHandler {
    @Override
    public Collection<String> supportedTags() {
        return Collections.singleton("bgfont");
    }

    @Override
    public void handle(MarkwonVisitor ctx, MarkwonHtmlRenderer tagContext, HtmlTag tagNode) {
        Map attributes = tagNode.attributes();
        String color = (String) attributes.get("color");
        try {
            SpannableBuilder builder = ctx.builder();
            // EXCLUSIVE_EXCLUSIVE keeps the background from spreading onto text inserted at either
            // edge of the range.
            builder.setSpan(new BackgroundColorSpan(Color.parseColor(color)), tagNode.start(), tagNode.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
