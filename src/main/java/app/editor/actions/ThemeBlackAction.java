/*
 * Wraps ThemeSkinCallback as a no-argument Kotlin function. Invoking it sends "superThemeblack",
 * which opens the image picker for the dark custom theme.
 */
package app.editor.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemeBlackAction extends Lambda implements Function0 {
    public final ThemeSkinCallback callback;

    public ThemeBlackAction(ThemeSkinCallback skinCallback) {
        super(0);
        this.callback = skinCallback;
    }

    @Override
    public final Object invoke() {
        this.callback.accept("superThemeblack");
        return Unit.INSTANCE;
    }
}
