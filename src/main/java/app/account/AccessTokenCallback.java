/*
 * Handles the token response of the cloud drive sign-in. On success it parses the JSON, saves the
 * access_token value under the "aliyunpan_token" setting and requests drive info, whose reply goes
 * to BackupDriveCallback. On failure the raw result is shown through a ResultRunnable of kind 3 on
 * the UI thread.
 */
package app.account;

import com.zallazo.writer.modules.others.CloudActivity;

import app.callback.ResultCallback;
import app.cloud.AliyunApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
            JsonObject res = (JsonObject) JsonParser.parseString(result);
            // SettingsStore is created here if no other code has made the shared instance yet.
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settingsStore = SettingsStore.instance;
            String token = res.get("access_token").getAsString();
            settingsStore.putString("aliyunpan_token", token);
            AliyunApi.AliyunRequests.postJson(new BackupDriveCallback(cloudActivity), "https://openapi.alipan.com/adrive/v1.0/user/getDriveInfo", java.util.Collections.emptyMap(), true);
        } else {
            cloudActivity.runOnUiThread(new ResultRunnable(3, cloudActivity, result));
        }
    }
}
