/*
 * Receives the created app folder from the drive and posts a CreateFileRunnable of kind 1,
 * carrying that result, onto the activity's UI thread.
 */
package app.account;

import com.zallazo.writer.bean.cloud.AliyunCreateFile;
import com.zallazo.writer.modules.others.CloudActivity;

import callback.ValueCallback;

public final class CloudFileCreatedCallback implements ValueCallback<AliyunCreateFile> {
    public final CloudActivity activity;

    public CloudFileCreatedCallback(CloudActivity cloudActivity) {
        this.activity = cloudActivity;
    }

    @Override
    public final void accept(AliyunCreateFile aliyunCreateFile) {
        CloudActivity cloudActivity = this.activity;
        cloudActivity.runOnUiThread(new CreateFileRunnable(aliyunCreateFile, cloudActivity, 1));
    }
}
