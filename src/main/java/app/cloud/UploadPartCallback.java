/*
 * Handles the reply that lists upload parts and starts uploading the file's data from it. On
 * success the JSON is parsed into AliyunCreateFile. When the part list is non-empty, uploadPart
 * begins at index 0 with the stored file, offset, upload id and part size, chaining
 * UploadStartCallback. A failure is reported with an "uploadFile fail:" prefix.
 */
package app.cloud;

import com.zallazo.writer.bean.cloud.AliyunCreateFile;
import com.zallazo.writer.bean.cloud.AliyunPartInfo;

import app.backup.BackupCloudCallback;
import app.callback.ResultCallback;
import com.google.gson.Gson;

import java.io.RandomAccessFile;
import java.util.List;

public final class UploadPartCallback implements ResultCallback {
    public final ResultCallback callback;
    public final RandomAccessFile file;
    public final int partSize;
    public final long offset;
    public final String uploadId;

    public UploadPartCallback(RandomAccessFile file, long offset, String uploadId, int partSize, BackupCloudCallback callback) {
        this.callback = callback;
        this.file = file;
        this.offset = offset;
        this.uploadId = uploadId;
        this.partSize = partSize;
    }

    @Override
    public void onResult(String result, boolean success) {
        if (success){
            Gson gson = new Gson();
            Object aliyunCreateFile = gson.fromJson(result, new CreateFileResponseTypeToken().getType());
            AliyunCreateFile createdFile = (AliyunCreateFile) aliyunCreateFile;
            // A null or empty part list ends the chain without calling the callback.
            if (createdFile.getPart_info_list() != null && createdFile.getPart_info_list().size() > 0) {
                byte[] buffer = AliyunApi.buffer;
                List<AliyunPartInfo> part_info_list = createdFile.getPart_info_list();
                AliyunApi.AliyunRequests.uploadPart(part_info_list, file, offset, uploadId, partSize, 0, new UploadStartCallback(createdFile, callback));
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("uploadFile fail:");
            sb.append(result);
            callback.onResult(sb.toString(), false);
        }
    }
}
