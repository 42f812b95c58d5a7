/*
 * A stateless zero-argument Kotlin function whose invoke returns null. INSTANCE is one shared
 * object, though the public constructor allows more.
 */
package com.zallazo.writer.modules.edit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultNullAction extends Lambda implements Function0 {
    public static final DefaultNullAction INSTANCE = new DefaultNullAction();

    public DefaultNullAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return null;
    }
}
