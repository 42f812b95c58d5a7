/*
 * A shared, stateless no-argument callback that does nothing and returns null, used where a dialog
 * slot needs a callback but no work.
 */
package com.zallalin.now.modules.insert;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NullResultAction extends Lambda implements Function0 {
    public static final NullResultAction INSTANCE = new NullResultAction();

    public NullResultAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
