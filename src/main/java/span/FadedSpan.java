package span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Focus mode: the text outside the line being edited, drawn faded.
 */
public class FadedSpan extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setAlpha(tp.getAlpha() * 3 / 10);
    }
}
