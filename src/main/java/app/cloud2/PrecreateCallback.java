/*
 * Handles the precreate reply for a file uploaded in slices. It extracts the upload id and calls
 * CloudApi.CloudRequests.requestUploadLocate, handing over an UploadSliceCallback that carries the
 * local path, size, slice count, block list and the original callback. Failures at either stage go
 * to the original callback unchanged.
 */
package app.cloud2;

import com.zallazo.writer.bean.cloud.BaiduCreateFile;

import app.backup.BackupCloudCallback;
import app.callback.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PrecreateCallback implements ResultCallback {
    public final String remotePath;
    public final ResultCallback callback;
    public final String localPath;
    public final long size;
    /**
     * The slice count computed in upload, not a byte size.
     */
    public final int blockSize;
    /**
     * A JSON array string of per-block MD5 hashes, passed on unchanged.
     */
    public final String blockList;

    public PrecreateCallback(String remotePath, BackupCloudCallback callback, String localPath, long size, int blockSize, String blockList) {
        this.remotePath = remotePath;
        this.callback = callback;
        this.localPath = localPath;
        this.size = size;
        this.blockSize = blockSize;
        this.blockList = blockList;
    }

    @Override
    public final void onResult(String result, boolean success) {
        Intrinsics.checkNotNullParameter(result, "result");
        ResultCallback callback = this.callback;
        if (!success) {
            callback.onResult(result, false);
            return;
        }
        // The reply text is parsed as BaiduCreateFile; a reply without an upload id is reported
        // as a failure.
        BaiduCreateFile createFile = (BaiduCreateFile) CloudApi.CloudRequests.getGson().fromJson(result, BaiduCreateFile.class);
        String uploadId = createFile == null ? null : createFile.getUploadid();
        if (uploadId == null) {
            callback.onResult(result, false);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(uploadId, "createFile.uploadid");
        String path = this.remotePath;
        // The parsed reply itself goes along, not just its id; CreateCallback later reads the
        // upload id from it.
        CloudApi.CloudRequests.requestUploadLocate(path, uploadId, new UploadSliceCallback(path, createFile, this.localPath, this.size, blockSize, callback, blockList));
    }
}
