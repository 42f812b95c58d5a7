package ui.span;

import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.core.spans.LinkSpan;

import app.export2.LinkClickHandler;

/**
 * This adds nothing: context, text and link handler pass unchanged to LinkSpan.
 */
public class TextSpanLayout extends LinkSpan {

    public TextSpanLayout(MarkwonTheme context, String text, LinkClickHandler linkClickHandler) {
        super(context, text, linkClickHandler);
    }
}
