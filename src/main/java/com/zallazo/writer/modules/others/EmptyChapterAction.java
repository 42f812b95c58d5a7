package com.zallazo.writer.modules.others;

public final class EmptyChapterAction extends x8.h_2 implements w8.a_2 {
    public static final EmptyChapterAction INSTANCE = new EmptyChapterAction();

    /**
     * No-op action; returns null and keeps one shared instance.
     */
    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyChapterAction() {
        super(0);
    }


}
