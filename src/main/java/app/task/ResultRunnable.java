package app.task;

import android.app.Activity;

import app.util.ViewUtils;

import com.zallazo.writer.R;

/**
 * Shows a failed request's result as a toast. kind 3 is the Aliyun Drive token request of
 * CloudActivity, the only caller.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final String result;

    public ResultRunnable(int kind, Activity activity, String result) {
        this.kind = kind;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        ViewUtils.showToast(activity, activity.getString(R.string.confirm_fail) + result);
    }
}
