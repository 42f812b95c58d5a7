/*
 * Stateless Function0 kept as one shared instance; invoking it has no effect and yields null.
 */
package com.zallazo.writer.modules.others;

public final class EmptyPageAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyPageAction INSTANCE = new EmptyPageAction();

    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyPageAction() {
        super(0);
    }


}
