/*
 * Final step of a sliced upload. After the slice step succeeds, it posts file?method=create with
 * the same path, size, upload id and block list used at precreate, and the create reply goes
 * straight to the original callback. A failed earlier step is forwarded unchanged, and no create
 * request is sent.
 */
package app.cloud2;

import kotlin.collections.MapsKt;
import com.zallazo.writer.bean.cloud.BaiduCreateFile;

import app.callback.ResultCallback;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CreateCallback implements ResultCallback {
    public final String remotePath;
    public final long size;
    /**
     * Supplies the upload id obtained from the precreate reply.
     */
    public final BaiduCreateFile createFile;
    public final String blockList;
    public final ResultCallback callback;

    public CreateCallback(
            String remotePath, long size, BaiduCreateFile createFile, String blockList, ResultCallback callback) {
        this.remotePath = remotePath;
        this.size = size;
        this.createFile = createFile;
        this.blockList = blockList;
        this.callback = callback;
    }

    @Override
    public final void onResult(String value, boolean isSuccess) {
        Intrinsics.checkNotNullParameter(value, "result");
        ResultCallback callback = this.callback;
        if (isSuccess) {
            String path = this.remotePath;
            // The size is sent as an int, as in the precreate form.
            int fileSize = (int) this.size;
            String uploadId = this.createFile.getUploadid();
            Intrinsics.checkNotNullExpressionValue(uploadId, "createFile.uploadid");
            String blocks = this.blockList;
            Intrinsics.checkNotNullExpressionValue(blocks, "blockList");
            String uri = "file?method=create";
            // The form mirrors precreate, except that autoinit is left out and uploadid is added.
            // The path again sits under /apps/<app folder>/.
            CloudApi.CloudRequests.postForm(uri, MapsKt.mapOf(new Pair("path", "/apps/" + CloudApi.CloudRequests.getAppFolderName() + "/" + path), new Pair<>("size", fileSize), new Pair("uploadid", uploadId), new Pair<>("block_list", blocks), new Pair<>("isdir", 0), new Pair<>("rtype", 3)), callback);
        } else {
            callback.onResult(value, false);
        }
    }
}
