/*
 * One stateless instance of a Function0 that returns null without acting, for slots needing a
 * callback.
 */
package com.zallazo.writer.modules.others;

public final class EmptyTrashCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyTrashCallback INSTANCE = new EmptyTrashCallback();

    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyTrashCallback() {
        super(0);
    }


}
