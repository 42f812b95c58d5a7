package app.action;

import android.app.Activity;

import app.util.ViewUtils;

import com.zallazo.writer.R;

/**
 * Shows a failed check's error as a toast on the screen that ran it. kind 1 is CloudActivity's
 * WebDAV check, the only caller.
 */
public final class ErrorToastRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Exception error;

    public ErrorToastRunnable(int kind, Activity activity, Exception error) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        ViewUtils.showToast(activity, activity.getString(R.string.confirm_fail) + error.getMessage());
    }
}
