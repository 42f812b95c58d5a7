package com.zallazo.writer.modules.others;

public final class EmptyDeleteAction extends x8.h_2 implements w8.a_2 {
    public static final EmptyDeleteAction INSTANCE = new EmptyDeleteAction();

    /**
     * Cancel choice of the trash dialog; does nothing and returns null.
     */
    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyDeleteAction() {
        super(0);
    }

}
