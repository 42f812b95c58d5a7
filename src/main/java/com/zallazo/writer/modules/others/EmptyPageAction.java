package com.zallazo.writer.modules.others;

public final class EmptyPageAction extends x8.h_2 implements w8.a_2 {
    public static final EmptyPageAction INSTANCE = new EmptyPageAction();

    /**
     * No-op action; returns null and keeps one shared instance.
     */
    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyPageAction() {
        super(0);
    }


}
