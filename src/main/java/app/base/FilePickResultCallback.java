/*
 * Handles the result of the launcher that BaseActivity registers in onCreate. A result with data
 * and result code -1 starts UriPermissionCoroutine in the background, and anything else shows the
 * no-permission toast.
 */
package app.base;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zallazo.writer.R;

import app.util.ViewUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class FilePickResultCallback implements ActivityResultCallback {
    public final BaseActivity activity;

    public FilePickResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        BaseActivity activity = this.activity;
        // Both conditions are required, so a cancelled picker, or one that returns no data, ends
        // in the toast.
        if (result.getData() != null && result.getResultCode() == -1) {
            BaseActivity.UriPermissionCoroutine block = new BaseActivity.UriPermissionCoroutine(result, activity, null);
            // The default dispatcher runs the work off the main thread, with no parent job tied
            // to the activity.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, block);
        } else {
            String string = activity.getString(R.string.hasnot_permis);
            ViewUtils.showToast(activity, string);
        }
    }
}
