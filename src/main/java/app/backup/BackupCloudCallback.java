/*
 * Wraps another result callback for cloud uploads: it discards the incoming message and forwards a
 * localized cloud-backup success or failure string instead, keeping the success flag unchanged.
 */
package app.backup;

import android.content.Context;

import com.zallazo.writer.R;

import app.callback.ResultCallback;

public final class BackupCloudCallback implements ResultCallback {
    public final ResultCallback callback;
    public final Context context;

    public BackupCloudCallback(ResultCallback resultCallback, Context context) {
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onResult(String msg, boolean isSuccessful) {
        String string = this.context.getString(isSuccessful ? R.string.backup_clouddb_success : R.string.backup_clouddb_fail);
        this.callback.onResult(string, isSuccessful);
    }
}
