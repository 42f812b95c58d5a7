/*
 * Shared no-op Function0 whose invoke does nothing and returns null, for callers that require some
 * callback.
 */
package com.zallazo.writer.modules.others;

public final class EmptyBookAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyBookAction INSTANCE = new EmptyBookAction();

    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyBookAction() {
        super(0);
    }


}
