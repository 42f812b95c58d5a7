/*
 * Reacts to an authorization result for the cloud activity. Success posts an n1_2 of kind 11 to
 * the UI thread. Failure posts a CloudErrorRunnable of kind 1, which switches off the
 * "baidupan_backup" setting and shows the error.
 */
package app.account;

import androidx.appcompat.widget.n1_2;

import com.zallazo.writer.modules.others.CloudActivity;

import app.callback.ResultCallback;

public final class AuthResultCallback implements ResultCallback {
    public final CloudActivity activity;

    public AuthResultCallback(CloudActivity cloudActivity) {
        this.activity = cloudActivity;
    }

    @Override
    public final void onResult(String result, boolean success) {
        CloudActivity cloudActivity = this.activity;
        if (success) {
            cloudActivity.runOnUiThread(new n1_2(11, cloudActivity));
        } else {
            cloudActivity.runOnUiThread(new CloudErrorRunnable(cloudActivity, result, 1));
        }
    }
}
