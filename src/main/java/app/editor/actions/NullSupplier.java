/*
 * Zero-argument Kotlin lambda whose invoke yields null, exposed as a reusable INSTANCE and
 * behaving the same as NullFunction.
 */
package app.editor.actions;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NullSupplier extends Lambda implements Function0 {
    public static final NullSupplier INSTANCE = new NullSupplier();

    public NullSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
