/*
 * Handles the HTTP response to a JSON post to the cloud drive and reports it through a
 * ResultCallback as text plus a success flag. A successful response passes its body text on.
 * Status 400, 401 and 403 report a localized message asking the user to authorize again, 429
 * schedules the same post again after eleven seconds on the main thread, and any other status
 * reports a failure text with the code. Network errors report the exception message.
 */
package app.cloud;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import app.core.BaseApplication;
import app.callback.ResultCallback;

import com.zallazo.writer.R;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AliyunPostCallback implements Callback {
    public final ResultCallback callback;

    public final Map<String, Object> headers;

    public final boolean retryOnRateLimit;
    public final String token;

    public AliyunPostCallback(ResultCallback callback, String token, Map headers, boolean retryOnRateLimit) {
        this.callback = callback;
        this.token = token;
        this.retryOnRateLimit = retryOnRateLimit;
        this.headers = headers;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // String.valueOf turns a null message into the text "null", so the callback never receives
        // null here.
        String message = String.valueOf(e.getMessage());
        callback.onResult(message, false);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            // A successful response with a null body reports nothing to the callback.
            if (body != null) {
                // string() reads the whole body and closes it.
                String result = body.string();
                callback.onResult(result, true);
            }
        } else if (response.code() != 400 && response.code() != 401 && response.code() != 403) {
            // The response is closed before any retry or failure report, because its body is not
            // read on these paths.
            response.close();
            if (response.code() == 429) {
                // rate limited: try the request again after a delay
                // After an 11-second timer, the same callback, token and headers are posted again,
                // so the caller sees only the retried result.
                RetryDelayAction action = new RetryDelayAction(callback, token, headers, retryOnRateLimit);
                new Handler(Looper.getMainLooper()).postDelayed(() -> action.invoke(11L), TimeUnit.SECONDS.toMillis(11L));
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("aliyunpan post fail :");
                sb.append(response.code());
                String s = sb.toString();
                callback.onResult(s, false);
            }
        } else {
            response.close();
            String s = BaseApplication.getInstance().getString(R.string.oauth_cloudpan_again);
            callback.onResult(s, false);
        }
    }
}
