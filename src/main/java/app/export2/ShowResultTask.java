/*
 * A Runnable that counts results in a shared IntRef and shows each non-empty one as a toast. When
 * shouldFinish is set, it hides the loading indicator and reloads the EditSession once the count
 * reaches 1, or 2 when twoStep is set.
 */
package app.export2;

import android.text.TextUtils;

import app.base.BaseActivity;
import app.util.ViewUtils;
import kotlin.jvm.internal.Ref;

public final class ShowResultTask implements Runnable {
        public final Ref.IntRef count;
        public final String result;
        public final BaseActivity activity;
        public final boolean twoStep;
        public final boolean shouldFinish;
        public final EditSession host;

        public ShowResultTask(Ref.IntRef count, String result, BaseActivity activity, boolean twoStep, boolean shouldFinish, EditSession host) {
            this.count = count;
            this.result = result;
            this.activity = activity;
            this.twoStep = twoStep;
            this.shouldFinish = shouldFinish;
            this.host = host;
        }

    @Override
    public void run() {
        // The counter goes up even for an empty result, so every result counts toward completion.
        // With twoStep, the first call only shows a toast and the second finishes. The check uses
        // ==, so calls past the target never finish again.
        count.element++;
        if (!TextUtils.isEmpty(result)) {
            ViewUtils.showToast(activity, result);
        }
        // Finishes once the expected number of results has arrived.
        if ((!twoStep && count.element == 1 ||
                twoStep && count.element == 2)
                && shouldFinish) {
            activity.dismissLoading();
            host.reload();
        }
    }
}
