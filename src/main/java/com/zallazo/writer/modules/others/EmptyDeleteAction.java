/*
 * No-op Function0 singleton; TrashActivity passes it as the third dialog action, beside restore
 * and delete.
 */
package com.zallazo.writer.modules.others;

public final class EmptyDeleteAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyDeleteAction INSTANCE = new EmptyDeleteAction();

    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyDeleteAction() {
        super(0);
    }

}
