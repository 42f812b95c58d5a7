/*
 * Empty callback singleton: invoke performs no work and hands back null to whoever calls it.
 */
package com.zallazo.writer.modules.others;

public final class EmptyPhotoAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyPhotoAction INSTANCE = new EmptyPhotoAction();

    @Override
    public final Object invoke() {
        return null;
    }

    public EmptyPhotoAction() {
        super(0);
    }


}
