/*
 * Casts the delivered object to File, null-checks it, and calls PhotoLinkActivity.uploadLogo with
 * mode 3 and that file's absolute path. Only the mode differs from Mode1 and Mode2.
 */
package com.zallazo.writer.modules.others;

import java.io.File;

import callback.ValueCallback;

public final class PhotoLinkCallbackMode3 implements ValueCallback {
    public final PhotoLinkActivity activity;

    @Override 
    public final void accept(Object obj) {
        File bean = (File) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bean, "bean");
        String absolutePath = bean.getAbsolutePath();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(absolutePath, "bean.absolutePath");
        PhotoLinkActivity.uploadLogo(activity, 3, absolutePath);
    }

    public PhotoLinkCallbackMode3(PhotoLinkActivity photoLinkActivity) {
        this.activity = photoLinkActivity;
    }


}
