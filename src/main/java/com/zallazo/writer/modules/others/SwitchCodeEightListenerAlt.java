package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.MessBean;

import callback.ValueCallback;

/**
 * Posts MessBean(6, 8) on the default EventBus for any value it receives, the same event as
 * SwitchCodeEightListener.
 */
public final class SwitchCodeEightListenerAlt implements ValueCallback {
    public SwitchCodeEightListenerAlt() {
    }

    @Override
    public void accept(java.lang.Object it) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessBean(6, 8));
    }
}
