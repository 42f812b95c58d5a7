package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.MessBean;

import callback.ValueCallback;

/**
 * Posts code 6 with 8 and ignores the switch's new value.
 */
public final class SwitchCodeEightListener implements ValueCallback {
    public SwitchCodeEightListener() {
    }

    @Override
    public void onValue(java.lang.Object it) {
        z9.c_2.b().e(new MessBean(6, 8));
    }
}
