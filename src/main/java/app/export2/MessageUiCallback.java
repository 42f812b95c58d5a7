/*
 * Moves a result onto the UI thread: accept casts the value to MessBean and posts a
 * MessageRunnable built from it, the activity, the string callback and 1. A value that is not a
 * MessBean throws ClassCastException on the calling thread.
 */
package app.export2;

import android.app.Activity;

import com.zallazo.writer.bean.MessBean;

import app.action.MessageRunnable;
import callback.ValueCallback;

public final class MessageUiCallback implements ValueCallback {
  public final Activity activity;
  
  public final ValueCallback<String> callback;
  
  public MessageUiCallback(Activity activity, ValueCallback<String> callback) {
    this.activity = activity;
    this.callback = callback;
  }
  
  @Override
  public final void accept(Object bean) {
    this.activity.runOnUiThread(new MessageRunnable((MessBean)bean, this.activity, this.callback, 1));
  }
}
