package com.zallazo.writer.modules.others;

public final class EmptyTrashAction extends x8.h_2 implements w8.a_2 {
    public static final EmptyTrashAction INSTANCE = new EmptyTrashAction();

    /**
     * No-op action; returns null and keeps one shared instance.
     */
    @Override 
    public final Object invoke() {
        return null;
    }

    public EmptyTrashAction() {
        super(0);
    }


}
