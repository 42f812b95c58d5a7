/*
 * Continues a single-part upload after the create-file request. It parses the JSON reply and
 * reports failure if the file already exists. Otherwise it uploads the whole local file as the
 * first part and hands completion to CompleteUploadCallback.
 */
package app.cloud;

import com.zallazo.writer.bean.cloud.AliyunCreateFile;
import com.zallazo.writer.bean.cloud.AliyunPartInfo;

import app.backup.BackupCloudCallback;
import app.callback.ResultCallback;
import com.google.gson.Gson;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.List;

public final class CreateFileCallback2 implements ResultCallback {
    public final String filePath;
    public final ResultCallback callback;

    public CreateFileCallback2(BackupCloudCallback callback, String filePath){
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onResult(String result, boolean success) {
        if (success) {
            Gson gson = new Gson();
            Object aliyunCreateFile = gson.fromJson(result, new CreateFileTypeToken2().getType());
            AliyunCreateFile createdFile = (AliyunCreateFile) aliyunCreateFile;
            if (createdFile.isExist()) {
                callback.onResult("file already exist", false);
            } else {
                byte[] buffer = AliyunApi.buffer;
                // The entire file is read into memory, so its size is limited by the available
                // heap.
                byte[] byteArray = FilesKt.readBytes(new File(this.filePath));
                List<AliyunPartInfo> part_info_list = createdFile.getPart_info_list();
                // Only the first part entry is used; an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                AliyunApi.AliyunRequests.putPart(byteArray, part_info_list.get(0), new CompleteUploadCallback(createdFile, callback));
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("createFile fail:");
            sb.append(result);
            callback.onResult(sb.toString(), false);
        }
    }
}
