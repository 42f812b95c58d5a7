/*
 * Turns the final upload result into a message for the caller: success passes the fixed text only,
 * while failure appends the server result.
 */
package app.cloud;

import app.callback.ResultCallback;

public final class ForwardingCallback implements ResultCallback {
    public final ResultCallback callback;

    public ForwardingCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result, boolean success) {
        String message = success ? "uploadFile success:" : "uploadFile fail:" + result;
        callback.onResult(message, success);
    }
}
