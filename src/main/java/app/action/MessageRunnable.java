package app.action;

import android.app.Activity;

import com.zallazo.writer.bean.MessBean;

import app.base.BaseActivity;
import app.util.ViewUtils;
import callback.ValueCallback;

/**
 * Hands an upload result to the screen on the UI thread: type 1 passes the uploaded file's URL to
 * the callback, any other type shows the failure text. kind 1 is MessageUiCallback, the only caller.
 */
public final class MessageRunnable implements Runnable {
    public final MessBean bean;
    public final Activity activity;
    public final ValueCallback<String> callback;
    public final int kind;

    public MessageRunnable(MessBean bean, Activity activity, ValueCallback<String> callback, int kind) {
        this.bean = bean;
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (bean.getType() == 1) {
            callback.accept((String) bean.getData());
        } else {
            // A failed upload ends the uploader's loading dialog too (the callback only runs on success).
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissLoading();
            }
            ViewUtils.showToast(activity, String.valueOf(bean.getData()));
        }
    }
}
