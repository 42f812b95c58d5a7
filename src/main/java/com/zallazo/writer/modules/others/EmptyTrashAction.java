/*
 * Shared do-nothing Function0; invoke returns null and changes no state, so one instance serves
 * every caller.
 */
package com.zallazo.writer.modules.others;

public final class EmptyTrashAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyTrashAction INSTANCE = new EmptyTrashAction();

    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyTrashAction() {
        super(0);
    }


}
