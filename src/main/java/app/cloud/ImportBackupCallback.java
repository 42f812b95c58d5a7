/*
 * Second stage after a download finishes. When the cloud file is a zip or db, it hands the
 * downloaded path and localPath to DbRestoreHelper.restoreDb. Otherwise it reports a failure to
 * the wrapped callback, passing the incoming text on.
 */
package app.cloud;

import androidx.annotation.NonNull;

import com.zallazo.writer.bean.cloud.AliyunFile;

import app.backup.DbRestoreHelper;
import app.callback.ResultCallback;
import kotlin.text.StringsKt;

/**
 * Callback tras la descarga: restaura la copia si el archivo es zip o db.
 */
public final class ImportBackupCallback implements ResultCallback {

    public final AliyunFile file;
    public final String localPath;
    public final ResultCallback callback;

    public ImportBackupCallback(AliyunFile file, String localPath, ResultCallback callback){
        this.file = file;
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull String result, boolean success) {
        if(success){
            // The extension match ignores case, unlike the listing filter, so ZIP and Db also
            // qualify.
            if(StringsKt.equals(this.file.getFile_extension(), "zip", true) || StringsKt.equals(this.file.getFile_extension(), "db", true)){
                DbRestoreHelper.restoreDb(callback, result, localPath);
            }else{
                // A downloaded file that is not a backup has its path sent back as a failure
                // result.
                callback.onResult(result, false);
            }
        }else{
            callback.onResult(result, false);
        }
    }

}
