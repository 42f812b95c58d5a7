/*
 * Zero-argument Kotlin function whose invoke returns null, offered as one shared INSTANCE.
 */
package app.editor.actions;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NullFunction extends Lambda implements Function0 {
    public static final NullFunction INSTANCE = new NullFunction();

    public NullFunction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
