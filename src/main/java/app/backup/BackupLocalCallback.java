/*
 * Turns the boolean outcome of the local database backup into a localized success or failure
 * message for the wrapped result callback.
 */
package app.backup;

import android.content.Context;

import com.zallazo.writer.R;

import app.callback.ResultCallback;
import callback.ValueCallback;

public final class BackupLocalCallback implements ValueCallback {
    public final ResultCallback callback;
    public final Context context;

    public BackupLocalCallback(ResultCallback resultCallback, Context context) {
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void accept(Object o) {
        // The value must be a non-null Boolean; anything else fails the cast or the unboxing.
        boolean succeeded = (Boolean) o;
        String string;
        boolean isSuccessful;
        if (succeeded) {
            string = this.context.getString(R.string.backup_db_success);
            isSuccessful = true;
        } else {
            string = this.context.getString(R.string.backup_db_fail);
            isSuccessful = false;
        }
        this.callback.onResult(string, isSuccessful);
    }
}
