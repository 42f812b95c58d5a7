package com.zallazo.writer.modules.others;

public final class EmptyPhotoAction extends x8.h_2 implements w8.a_2 {
    public static final EmptyPhotoAction INSTANCE = new EmptyPhotoAction();

    /**
     * No-op action; returns null and keeps one shared instance.
     */
    @Override
    public final Object invoke() {
        return null;
    }

    public EmptyPhotoAction() {
        super(0);
    }


}
