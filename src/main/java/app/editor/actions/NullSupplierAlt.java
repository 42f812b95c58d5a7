/*
 * A Kotlin no-argument function with one shared instance; every invoke returns null and changes
 * nothing.
 */
package app.editor.actions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NullSupplierAlt extends Lambda implements Function0 {
    public static final NullSupplierAlt instance = new NullSupplierAlt();

    public NullSupplierAlt() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
