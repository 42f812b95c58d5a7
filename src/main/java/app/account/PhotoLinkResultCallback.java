/*
 * Receives a MessBean result for one photo host choice. It passes the result, with the chosen
 * photoType, to a PhotoTypeSwitchTask posted to the activity's UI thread, because that task
 * updates switches and shows a toast.
 */
package app.account;

import com.zallazo.writer.bean.MessBean;

public final class PhotoLinkResultCallback implements callback.ValueCallback {
    
    public final com.zallazo.writer.modules.others.PhotoLinkActivity activity;
    
    public final int photoType;
    
    public PhotoLinkResultCallback(com.zallazo.writer.modules.others.PhotoLinkActivity activity, int photoType) {
        this.activity = activity;
        this.photoType = photoType;
    }
    @Override
    public final void accept(Object obj) {
        MessBean bean = (MessBean) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bean, "bean");
        this.activity.runOnUiThread(new PhotoTypeSwitchTask(bean, this.photoType, this.activity));
    }
}
