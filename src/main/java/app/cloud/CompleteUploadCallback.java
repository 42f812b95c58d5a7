/*
 * Runs after a part upload: on success it asks the server to complete the file using the created
 * file's id and upload id, wrapping the caller in ForwardingCallback; on failure it reports the
 * result prefixed with "uploadFile fail:".
 */
package app.cloud;

import com.zallazo.writer.bean.cloud.AliyunCreateFile;

import app.callback.ResultCallback;

public final class CompleteUploadCallback implements ResultCallback {
    public final AliyunCreateFile createdFile;
    public final ResultCallback callback;

    public CompleteUploadCallback(AliyunCreateFile createdFile, ResultCallback callback) {
        this.createdFile = createdFile;
        this.callback = callback;
    }

    @Override
    public void onResult(String result, boolean success) {
        if (success) {
            byte[] buffer = AliyunApi.buffer;
            AliyunCreateFile aliyunFile = createdFile;
            AliyunApi.AliyunRequests.completeFile(new ForwardingCallback(callback),
                    aliyunFile.getFile_id(), aliyunFile.getUpload_id());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("uploadFile fail:");
            sb.append(result);
            callback.onResult(sb.toString(), false);
        }
    }
}
