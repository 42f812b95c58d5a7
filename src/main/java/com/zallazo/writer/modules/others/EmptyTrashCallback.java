package com.zallazo.writer.modules.others;

public final class EmptyTrashCallback extends x8.h_2 implements w8.a_2 {
    public static final EmptyTrashCallback INSTANCE = new EmptyTrashCallback();

    /**
     * No-op callback; returns null and keeps one shared instance.
     */
    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyTrashCallback() {
        super(0);
    }


}
