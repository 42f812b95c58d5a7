/*
 * Zero-argument callback that does nothing and returns null; callers can share the single INSTANCE
 * rather than creating new objects.
 */
package com.zallazo.writer.modules.others;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CosNullAction extends Lambda implements Function0 {

    public static final CosNullAction INSTANCE = new CosNullAction();

    public CosNullAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
