/*
 * Keeps the create-file reply so its file id and upload id are at hand when the part-upload result
 * arrives. On success, both ids and the listener are handed to completeFile; on failure, the
 * listener receives the result text with a prefix.
 */
package app.cloud;

import androidx.annotation.NonNull;

import com.zallazo.writer.bean.cloud.AliyunCreateFile;

import app.callback.ResultCallback;

/**
 * Callback de la subida de partes: completa el archivo cuando termina bien.
 */
public final class UploadStartCallback implements ResultCallback {

   public final AliyunCreateFile createdFile;
   public final ResultCallback listener;

    public UploadStartCallback(AliyunCreateFile createdFile, ResultCallback listener){
        this.createdFile = createdFile;
        this.listener = listener;
    }

    @Override
    public void onResult(@NonNull String result, boolean success) {
        if(success){
            byte[] buffer = AliyunApi.buffer;
            AliyunApi.AliyunRequests.completeFile(listener, createdFile.getFile_id(), createdFile.getUpload_id());
        }else{
            listener.onResult("uploadFile fail:".concat(result), false);
        }
    }

}
