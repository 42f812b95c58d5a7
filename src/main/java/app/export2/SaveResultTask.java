/*
 * A Runnable that shows a non-empty result as a toast. When finish is set, it also hides the
 * loading indicator and calls AppDataBase.getInstance(). An empty or null result does nothing, so
 * the loading indicator stays visible even when finish is set.
 */
package app.export2;

import android.text.TextUtils;

import app.base.BaseActivity;
import com.zallazo.writer.db.AppDataBase;
import app.util.ViewUtils;

public final class SaveResultTask implements Runnable {
        public final String result;
        public final BaseActivity activity;
        public final boolean finish;

    public SaveResultTask(String result, BaseActivity activity, boolean finish) {
            this.result = result;
            this.activity = activity;
            this.finish = finish;
        }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(result)) {
            ViewUtils.showToast(activity, result);
            if (finish) {
                activity.dismissLoading();

                // Reopens the database over the restored file.
                AppDataBase.getInstance();
            }
        }
    }
}
