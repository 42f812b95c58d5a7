/*
 * Reports the outcome of a save in ArticleShareActivity. A non-null Uri shows the save string
 * followed by the success string as a toast, and a null Uri shows save followed by fail. The two
 * resource strings are joined with no separator.
 */
package app.account;

import app.util.ViewUtils;

import com.zallazo.writer.R;

public final class ShareResultCallback implements callback.ValueCallback {
    
    public final com.zallazo.writer.modules.others.ArticleShareActivity activity;
    
    public ShareResultCallback(com.zallazo.writer.modules.others.ArticleShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void accept(Object obj) {
        android.net.Uri result = (android.net.Uri) obj;
        com.zallazo.writer.modules.others.ArticleShareActivity shareActivity = this.activity;
        ViewUtils.showToast(shareActivity, result != null ? shareActivity.getString(R.string.save) + shareActivity.getString(R.string.success)
                                : shareActivity.getString(R.string.save) + shareActivity.getString(R.string.fail));
    }
}
