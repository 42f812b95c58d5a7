/*
 * Last step of zipping a folder: once the zip has been saved, accept recursively deletes the
 * source folder and the temporary zip, then shows a success toast for a non-null Uri or a failure
 * toast for null.
 */
package app.export2;

import android.net.Uri;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.LeftEditActivity;

import app.base.BaseActivity;
import callback.ValueCallback;
import kotlin.io.FilesKt;
import app.util.ViewUtils;

import java.io.File;

public final class ZipCleanupCallback implements ValueCallback {
  public final String folderPath;
  
  public final String zipPath;
  
  public final BaseActivity activity;
  
  public ZipCleanupCallback(LeftEditActivity activity, String folderPath, String zipPath) {
    this.folderPath = folderPath;
    this.zipPath = zipPath;
    this.activity = (BaseActivity)activity;
  }
  
  @Override
  public final void accept(Object result) {
    Uri uri = (Uri)result;
    // Deletion happens before the result is checked, so both the folder and the zip are removed
    // even when saving failed.
    FilesKt.deleteRecursively(new File(this.folderPath));
    FilesKt.deleteRecursively(new File(this.zipPath));
    if (uri != null) {
      ViewUtils.showToast(this.activity, this.activity.getString(R.string.save) + "" + this.activity.getString(R.string.success));
    } else {
      ViewUtils.showToast(this.activity, this.activity.getString(R.string.save) + "" + this.activity.getString(R.string.fail));
    } 
  }
}
