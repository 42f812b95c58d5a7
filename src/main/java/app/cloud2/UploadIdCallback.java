/*
 * Handles the precreate reply for a file sent as a single block. The upload id is read from the
 * reply and passed with the remote path to CloudApi.CloudRequests.requestUploadLocate, with an
 * UploadUrlCallback that holds the local path and the original callback. A failed request or a
 * reply without an upload id goes to the original callback with the reply text.
 */
package app.cloud2;

import com.zallazo.writer.bean.cloud.BaiduCreateFile;

import app.backup.BackupCloudCallback;
import app.callback.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class UploadIdCallback implements ResultCallback {
    public final String remotePath;
    public final ResultCallback callback;
    public final String localPath;

    public UploadIdCallback(BackupCloudCallback callback, String remotePath, String localPath) {
        this.remotePath = remotePath;
        this.callback = callback;
        this.localPath = localPath;
    }

    @Override
    public final void onResult(String result, boolean success) {
        Intrinsics.checkNotNullParameter(result, "result");
        ResultCallback callback = this.callback;
        if (!success) {
            callback.onResult(result, false);
            return;
        }
        // Gson fills only the fields that match BaiduCreateFile, so a reply without an upload id
        // field leaves getUploadid() null.
        BaiduCreateFile file = (BaiduCreateFile) CloudApi.CloudRequests.getGson().fromJson(result, BaiduCreateFile.class);
        String uploadId = file == null ? null : file.getUploadid();
        // A missing upload id is forwarded as a failure before this check.
        if (uploadId == null) {
            callback.onResult(result, false);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(uploadId, "createFile.uploadid");
        String path = this.remotePath;
        CloudApi.CloudRequests.requestUploadLocate(path, uploadId, new UploadUrlCallback(callback, path, this.localPath));
    }
}
