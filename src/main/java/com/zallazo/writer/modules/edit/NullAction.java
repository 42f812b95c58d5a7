/*
 * A stateless zero-argument Kotlin function whose invoke returns null. INSTANCE is one shared
 * object to hand out wherever a no-op Function0 is needed.
 */
package com.zallazo.writer.modules.edit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NullAction extends Lambda implements Function0 {
    public static final NullAction INSTANCE = new NullAction();

    public NullAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return null;
    }
}
