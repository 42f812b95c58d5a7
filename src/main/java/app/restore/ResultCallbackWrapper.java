/*
 * Wraps the callback for a download. A failure is forwarded to the delegate unchanged. A success
 * for a file named with .zip or .db hands the delegate, the local path and the suffix to
 * DbRestoreHelper.restoreDb.
 */
package app.restore;

import androidx.annotation.NonNull;

import app.backup.DbRestoreHelper;
import app.callback.ResultCallback;


import kotlin.jvm.internal.Intrinsics;

public final class ResultCallbackWrapper implements ResultCallback {

    public final ResultCallback delegate;
    public final String fileName;
    public final String  suffix;

    public ResultCallbackWrapper(@NonNull ResultCallback delegate, @NonNull String fileName, @NonNull String  suffix) {
        this.fileName = fileName;
        this.suffix = suffix;
        this.delegate = delegate;
    }

    @Override
    public void onResult(@NonNull String path, boolean success) {
        Intrinsics.checkNotNullParameter(path, "result");
        ResultCallback target = this.delegate;
        if (success) {
            // This uses contains, not endsWith, so ".zip" or ".db" anywhere in the name qualifies.
            // A success for any other name calls no callback.
            if ((fileName.contains(".zip") ||  fileName.contains(".db"))) {
                DbRestoreHelper.restoreDb(target, path, suffix);
            }
        } else {
            target.onResult(path, false);
        }

    }
}
