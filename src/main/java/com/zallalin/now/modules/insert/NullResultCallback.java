/*
 * A shared, stateless no-argument callback that does nothing and returns null, filling a dialog
 * callback slot that should have no effect.
 */
package com.zallalin.now.modules.insert;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NullResultCallback extends Lambda implements Function0 {
    public static final NullResultCallback INSTANCE = new NullResultCallback();

    public NullResultCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
