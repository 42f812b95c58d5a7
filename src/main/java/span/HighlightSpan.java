package span;

import android.text.style.ForegroundColorSpan;

/**
 * Focus mode: the line being edited, drawn in the given (normal text) colour.
 */
public class HighlightSpan extends ForegroundColorSpan {
    public HighlightSpan(int color) {
        super(color);
    }
}
