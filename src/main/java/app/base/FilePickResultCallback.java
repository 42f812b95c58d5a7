package app.base;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zallazo.writer.R;

import app.util.ViewUtils;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.LazyStandaloneCoroutine;
import kotlinx.coroutines.StandaloneCoroutine;

/**
 * Handles the result of the launcher registered in BaseActivity.onCreate.
 */
public final class FilePickResultCallback implements ActivityResultCallback {
    public final BaseActivity activity;

    public FilePickResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        BaseActivity activity = this.activity;
        // Only a result that carries an Intent and has result code -1 is processed. Anything else,
        // including a cancelled picker, shows the no-permission toast.
        if (result.getData() != null && result.getResultCode() == -1) {
            BaseActivity.UriPermissionCoroutine block = new BaseActivity.UriPermissionCoroutine(result, activity, null);
            EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
            CoroutineStart start = CoroutineStart.DEFAULT;
            // An empty context plus the default dispatcher runs the work off the main thread, with
            // no parent job tied to the activity.
            CoroutineContext scope = CoroutineContextKt.foldCopies(context, context, true);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            if (scope != dispatcher && scope.get(ContinuationInterceptor.Key) == null) {
                scope = scope.plus(dispatcher);
            }
            StandaloneCoroutine coroutine;
            // start is DEFAULT, so the lazy branch is not taken here.
            if (start.isLazy()) {
                coroutine = new LazyStandaloneCoroutine(scope, block);
            } else {
                coroutine = new StandaloneCoroutine(scope, true);
            }
            start.invoke(block, coroutine, coroutine);
        } else {
            String string = activity.getString(R.string.hasnot_permis);
            ViewUtils.showToast(activity, string);
        }
    }
}
