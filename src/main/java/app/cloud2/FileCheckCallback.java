/*
 * Receives the outcome of downloading one remote file. For a .zip or .db file, it hands the
 * downloaded local path and the entry name to DbRestoreHelper.restoreDb with the same callback;
 * failures are forwarded unchanged. A successful download with any other extension ends the chain
 * with no callback.
 */
package app.cloud2;

import com.zallazo.writer.bean.cloud.BaiduListFile;

import app.backup.DbRestoreHelper;
import app.callback.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class FileCheckCallback implements ResultCallback {
    public final BaiduListFile file;
    public final String name;
    public final ResultCallback callback;

    public FileCheckCallback(
            BaiduListFile fileItem, String fileName, ResultCallback aliyunCloudService) {
        this.file = fileItem;
        this.name = fileName;
        this.callback = aliyunCloudService;
    }

    @Override
    public final void onResult(String path, boolean success) {
        Intrinsics.checkNotNullParameter(path, "result");
        ResultCallback resultCallback = this.callback;
        if (!success) {
            resultCallback.onResult(path, false);
            return;
        }
        BaiduListFile listFile = this.file;
        String serverFilename = listFile.getServer_filename();
        Intrinsics.checkNotNullExpressionValue(serverFilename, "file.server_filename");
        // Both checks use the server file name, not the local path.
        if (!serverFilename.endsWith(".zip")) {
            String nameToCheck = listFile.getServer_filename();
            Intrinsics.checkNotNullExpressionValue(nameToCheck, "file.server_filename");
            if (!nameToCheck.endsWith(".db")) {
                return;
            }
        }
        DbRestoreHelper.restoreDb(resultCallback, path, this.name);
    }
}
