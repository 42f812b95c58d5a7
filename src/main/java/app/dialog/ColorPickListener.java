/*
 * Forwards a picked color string to the markdown editor as one of two actions chosen by isDark: -9
 * when true and -8 when false, with the color as the action's argument.
 */
package app.dialog;

import callback.ValueCallback;
import app.markdown.MarkdownEditor;

import kotlin.jvm.internal.Intrinsics;

public final class ColorPickListener implements ValueCallback {
    public final boolean isDark;
    public final MarkdownEditor callback;

    public ColorPickListener(boolean isDark, MarkdownEditor callback) {
        this.isDark = isDark;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        String color = (String) obj;
        Intrinsics.checkNotNullParameter(color, "color");
        if (isDark) {
            callback.applyAction(-9, color);
        } else {
            callback.applyAction(-8, color);
        }
    }
}
