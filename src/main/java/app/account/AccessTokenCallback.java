package app.account;

import com.zallazo.writer.modules.others.CloudActivity;

import app.callback.ResultCallback;
import app.cloud.AliyunApi;
import app.json.ViewBindings;
import app.media.SettingsStore;
import app.task.ResultRunnable;

public final class AccessTokenCallback implements ResultCallback {
    public final CloudActivity activity;

    public AccessTokenCallback(CloudActivity cloudActivity) {
        this.activity = cloudActivity;
    }

    @Override
    public final void onResult(String result, boolean success) {
        CloudActivity cloudActivity = this.activity;
        if (success) {
            r4.q_2 res = (r4.q_2) ViewBindings.parseJson(result);
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settingsStore = SettingsStore.instance;
            String token = res.n("access_token").m();
            settingsStore.putString("aliyunpan_token", token);
            AliyunApi.Companion.post(new BackupDriveCallback(cloudActivity), "https://openapi.alipan.com/adrive/v1.0/user/getDriveInfo", l8.n_2.c, true);
        } else {
            cloudActivity.runOnUiThread(new ResultRunnable(3, cloudActivity, result));
        }
    }
}
