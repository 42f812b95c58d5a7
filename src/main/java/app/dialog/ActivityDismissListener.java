/*
 * Sets the host activity's window alpha back to 1.0, fully opaque, whenever the dialog it is
 * attached to is dismissed, for any reason; it keeps only the activity passed in at construction.
 */
package app.dialog;

import android.content.DialogInterface;

import com.zallazo.writer.modules.edit.LeftEditActivity;

import app.base.BaseActivity;
import app.util.ViewUtils;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;

    public ActivityDismissListener(LeftEditActivity leftEditActivity)
    {
        activity = leftEditActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        BaseActivity baseactivity = activity;
        ViewUtils.setWindowAlpha(baseactivity, 1.0F);
    }
}
