/*
 * Posts MessBean(6, 8) on the default EventBus whenever the callback fires, ignoring the switch's
 * new value.
 */
package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.MessBean;

import callback.ValueCallback;

public final class SwitchCodeEightListener implements ValueCallback {
    public SwitchCodeEightListener() {
    }

    @Override
    public void accept(java.lang.Object it) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessBean(6, 8));
    }
}
