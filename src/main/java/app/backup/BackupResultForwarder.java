/*
 * Forwards results to whatever listener the manager holds at call time, so a listener set later
 * still receives them; with none set, the result is dropped.
 */
package app.backup;

import app.callback.ResultCallback;

public final class BackupResultForwarder implements ResultCallback {
    public final BackupManager manager;

    public BackupResultForwarder(BackupManager backupManager) {
        this.manager = backupManager;
    }

    @Override
    public final void onResult(String msg, boolean isSuccessful) {
        ResultCallback resultCallback = this.manager.listener;
        if (resultCallback != null) {
            resultCallback.onResult(msg, isSuccessful);
        }
    }
}
