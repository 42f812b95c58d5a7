/*
 * Receives the HTTP response for a file download and streams the body into the target file. It
 * reports through the ResultCallback: the local path with true on success, or a localized message
 * with false. A network failure, a non-2xx code and an error while copying each end in one false
 * result.
 */
package app.cloud;

import androidx.annotation.NonNull;

import com.zallazo.writer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.core.BaseApplication;
import app.callback.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback de file download.
 */
public final class DownloadCallback implements Callback {

    public final ResultCallback listener;
    public final File file;
    public final String path;

    public DownloadCallback(ResultCallback listener, File file, String path){
        this.listener = listener;
        this.file = file;
        this.path = path;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        String message = e.getMessage();
        if(message == null){
            // The generic download-failure string is used when the exception has no message.
            message = BaseApplication.Companion.getInstance().getString(R.string.download_file_fail);
        }
        listener.onResult(message, false);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if(response.isSuccessful()){
            ResponseBody body = response.body();
            if(body != null){
                File file = this.file;
                String path = this.path;
                InputStream is = body.byteStream();
                // The body is copied in 2 KB chunks until read returns -1 at the end of the
                // stream.
                byte[] bytes = new byte[2048];
                FileOutputStream out = null;
                boolean ok = false;
                try{
                    out = new FileOutputStream(file);
                    while (true){
                        int len = is.read(bytes);
                        if(len == -1){
                            break;
                        }
                        out.write(bytes, 0, len);
                    }
                    // This line is reached only after the whole stream has been written, so an
                    // exception partway through leaves ok false and the failure is reported.
                    ok = true;
                }catch (Exception e){
                    e.printStackTrace();
                }finally{
                    is.close();
                    if(out != null){
                        out.close();
                    }
                    if(out != null){
                        out.flush();
                    }
                    // The result is reported only after the streams are closed, so the listener
                    // never gets a path to a file that is still open.
                    if(ok){
                        listener.onResult(path, true);
                    }else{
                        listener.onResult(BaseApplication.Companion.getInstance().getString(R.string.download_file_fail), false);
                    }
                }
            }
        }else{
            BaseApplication application = BaseApplication.Companion.getInstance();
            String message;
            // A 403 gets its own message for too many requests; any other error code uses the
            // generic failure text.
            if(response.code() == 403){
                message = application.getString(R.string.request_too_munch);
            }else{
                message = application.getString(R.string.download_file_fail);
            }
            listener.onResult(message, false);
        }
    }

}
