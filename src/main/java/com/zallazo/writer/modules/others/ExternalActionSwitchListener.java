package com.zallazo.writer.modules.others;

import callback.ValueCallback;
import app.util.PermissionChecker;

/**
 * Runs PermissionChecker.check() on every change and ignores the new value.
 */
public final class ExternalActionSwitchListener implements ValueCallback {

    public ExternalActionSwitchListener() {
    }

    @Override
    public void onValue(java.lang.Object it) {
        PermissionChecker.check();
    }
}
