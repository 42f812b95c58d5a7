/*
 * Receives a result message and posts a ShowResultTask to the activity's UI thread, passing along
 * the shared counter, the finish flags and the edit session to reload.
 */
package app.export2;

import app.base.BaseActivity;
import app.editor.actions.ThemeSettingsActivity;
import kotlin.jvm.internal.Ref;

public final class ResultCallback implements app.callback.ResultCallback {
        public final BaseActivity activity;
        public final Ref.IntRef counter;
        public final boolean needFinish;
        public final boolean reverse;
        public final EditSession host;

    public ResultCallback(ThemeSettingsActivity activity, Ref.IntRef counter, boolean needFinish, boolean reverse, EditSession host) {
            this.activity = activity;
            this.counter = counter;
            this.needFinish = needFinish;
            this.reverse = reverse;
            this.host = host;
        }

        @Override
        public void onResult(String result, boolean success) {
            // success is ignored. needFinish becomes ShowResultTask's twoStep and reverse becomes
            // its shouldFinish, in that argument order.
            activity.runOnUiThread(new ShowResultTask(counter, result, activity, needFinish, reverse, host));
        }
}
