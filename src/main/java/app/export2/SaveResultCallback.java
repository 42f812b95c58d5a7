/*
 * Turns a save result into a toast: accept casts the value to Uri and shows the save string joined
 * to success when it is non-null, or to fail when it is null. DocumentExporter.saveStream uses it
 * for the text exports.
 */
package app.export2;

import android.net.Uri;

import com.zallazo.writer.R;

import app.base.BaseActivity;
import callback.ValueCallback;
import app.util.ViewUtils;

public final class SaveResultCallback implements ValueCallback {
  public final BaseActivity activity;

  public SaveResultCallback(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object result) {
    Uri uri = (Uri)result;
    if (uri != null) {
      ViewUtils.showToast(this.activity, this.activity.getString(R.string.save) + "" + this.activity.getString(R.string.success));
    } else {
      ViewUtils.showToast(this.activity, this.activity.getString(R.string.save) + "" + this.activity.getString(R.string.fail));
    }
  }
}
