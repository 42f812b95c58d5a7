/*
 * Zero-argument callback that does nothing and returns null; callers can share the single INSTANCE
 * rather than creating new objects.
 */
package com.zallazo.writer.modules.others;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OssNullAction extends Lambda implements Function0 {

    public static final OssNullAction INSTANCE = new OssNullAction();

    public OssNullAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
