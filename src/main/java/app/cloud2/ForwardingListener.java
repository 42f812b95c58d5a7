/*
 * Passes each result and success flag unchanged to the wrapped FileCheckCallback; BaiduDownloader
 * takes it as its listener for download results.
 */
package app.cloud2;

import app.callback.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardingListener implements ResultCallback {
    public final ResultCallback delegate;

    public ForwardingListener(FileCheckCallback aliyunDeleteJob) {
        this.delegate = aliyunDeleteJob;
    }

    @Override
    public final void onResult(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "result");
        this.delegate.onResult(str, z);
    }
}
