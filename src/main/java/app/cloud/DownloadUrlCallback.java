/*
 * Handles the reply that carries a file's download URL. It prepares a destination file inside the
 * download folder under the app's files directory, then starts an asynchronous OkHttp download
 * whose outcome DownloadCallback reports to the listener. A failed request, a reply without a url
 * field, an unsafe path and a file-creation error are each reported to the listener with false.
 */
package app.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.zallazo.writer.bean.cloud.AliyunFile;

import java.io.File;
import java.io.IOException;

import app.base.BaseActivity;
import app.callback.ResultCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.google.gson.JsonParser;

/**
 * Callback de downloadUrl: descarga el archivo desde la URL recibida.
 */
public final class DownloadUrlCallback implements ResultCallback {

    public final Context context;
    public final AliyunFile file;
    public final ResultCallback listener;

    public DownloadUrlCallback(BaseActivity activity, AliyunFile file, ImportBackupCallback listener){
        this.context = activity;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onResult(@NonNull String result, boolean success) {
        String message = result;
        if(success){
            JsonObject data = JsonParser.parseString(result).getAsJsonObject();
            if(data.has("url")){
                String downLoadUrl = data.get("url").getAsString();
                String path = context.getFilesDir().getPath();
                String separator = File.separator;
                // The destination name is the cloud file's name, so notes.zip becomes
                // filesDir/download/notes.zip.
                String desPath = path + separator + "download" + separator + file.getName();
                byte[] buffer = AliyunApi.buffer;
                File desFile = new File(desPath);
                // A name that resolves outside the download folder, such as one containing ../, is
                // rejected before anything is created.
                if(!isWithin(new File(path + separator + "download"), desFile)){
                    listener.onResult("create aliyun download file fail ", false);
                    return;
                }
                boolean created;
                // An existing file counts as ready, and the download overwrites its contents.
                if(!desFile.exists()){
                    try{
                        // If the folder cannot be made, createNewFile throws and created becomes
                        // false.
                        if(!desFile.getParentFile().exists()){
                            desFile.getParentFile().mkdirs();
                        }
                        created = desFile.createNewFile();
                    }catch (IOException e){
                        e.printStackTrace();
                        created = false;
                    }
                }else{
                    created = true;
                }
                if(created){
                    Request request = new Request.Builder().url(downLoadUrl).build();
                    // A new OkHttpClient is built for each download, and the response is handled
                    // on OkHttp's background thread.
                    new OkHttpClient.Builder().build().newCall(request).enqueue(new DownloadCallback(listener, desFile, desPath));
                    return;
                }
                listener.onResult("create aliyun download file fail ", false);
                return;
            }else{
                // A successful reply without a url field is still reported as a failure, with a
                // message naming the file.
                message = "get " + file.getName() + " downloadurl fail";
            }
        }
        listener.onResult(message, false);
    }

    /**
     * Canonical paths resolve .. and symbolic links; the added separator stops a sibling folder
     * such as download2 from matching download. Any IOException counts as outside.
     */
    private static boolean isWithin(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
