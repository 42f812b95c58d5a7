/*
 * Shared singleton Function0 whose invoke always returns null, usable wherever a Kotlin function
 * value is required.
 */
package app.editor.actions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NullSupplier2 extends Lambda implements Function0 {
    public static final NullSupplier2 instance = new NullSupplier2();

    public NullSupplier2() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
