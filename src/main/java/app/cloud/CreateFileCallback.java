/*
 * Handles the reply to a create-file request. On success it parses the created file, stores its
 * file id under aliyunpan_app_fileid (the parent id that later uploads and restores read), and
 * sets the backup flag. On failure it clears the flag. In both cases the wrapped callback receives
 * the parsed object, or null when the request failed.
 */
package app.cloud;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zallazo.writer.bean.cloud.AliyunCreateFile;

import app.account.CloudFileCreatedCallback;
import app.callback.ResultCallback;
import callback.ValueCallback;
import app.media.SettingsStore;

/**
 * Callback de file creation.
 */
public final class CreateFileCallback implements ResultCallback {

    public final ValueCallback<AliyunCreateFile> callback;

    public CreateFileCallback(CloudFileCreatedCallback callback){
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull String result, boolean success) {
        AliyunCreateFile aliyunFile;
        if(success){
            Gson gson = new Gson();
            String json = result;
            // The target type comes from CreateFileTypeToken; a malformed reply makes Gson throw
            // before any setting is written.
            Object fromJson = gson.fromJson(json, new CreateFileTypeToken().getType());
            aliyunFile = (AliyunCreateFile) fromJson;
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settings = SettingsStore.instance;
            String fileId = aliyunFile.getFile_id();
            settings.putString("aliyunpan_app_fileid", fileId);
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            settings = SettingsStore.instance;
            settings.putBoolean("aliyunpan_backup", true);
        }else{
            aliyunFile = null;
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settings = SettingsStore.instance;
            settings.putBoolean("aliyunpan_backup", false);
        }
        // A null value here is how the wrapped callback learns that the request failed.
        callback.accept(aliyunFile);
    }

}
