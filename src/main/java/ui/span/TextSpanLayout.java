package ui.span;

import b7.r_2;

import app.export2.LinkClickHandler;

/**
 * This adds nothing: context, text and link handler pass unchanged to d7.g_2.
 */
public class TextSpanLayout extends d7.g_2 {

    public TextSpanLayout(r_2 context, String text, LinkClickHandler linkClickHandler) {
        super(context, text, linkClickHandler);
    }
}
