package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.MessBean;

import callback.ValueCallback;

/**
 * Forwards a switch's new state as MessBean(9, value) on the default EventBus. The value must be a
 * non-null Boolean, or the cast or unboxing throws.
 */
public final class SwitchCodeSender implements ValueCallback {

    public SwitchCodeSender() {
    }

    @Override
    public void accept(java.lang.Object it) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessBean(9, java.lang.Boolean.valueOf(((java.lang.Boolean) it).booleanValue())));
    }
}
