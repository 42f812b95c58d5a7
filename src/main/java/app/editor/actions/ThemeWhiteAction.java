/*
 * Wraps ThemeSkinCallback as a no-argument Kotlin function. Invoking it sends "superThemewhite",
 * which opens the image picker for the light custom theme.
 */
package app.editor.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemeWhiteAction extends Lambda implements Function0 {
    public final ThemeSkinCallback callback;

    public ThemeWhiteAction(ThemeSkinCallback skinCallback) {
        super(0);
        this.callback = skinCallback;
    }

    @Override
    public final Object invoke() {
        this.callback.accept("superThemewhite");
        return Unit.INSTANCE;
    }
}
