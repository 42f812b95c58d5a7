/*
 * Single shared instance of a Function0 that ignores its call and returns null, used where a
 * handler is mandatory.
 */
package com.zallazo.writer.modules.others;

public final class EmptyChapterAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyChapterAction INSTANCE = new EmptyChapterAction();

    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyChapterAction() {
        super(0);
    }


}
