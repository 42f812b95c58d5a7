package app.dialog;

import com.zallazo.writer.bean.db.ChapterBean;

import callback.ValueCallback;

public final class ChapterUpdateListener implements ValueCallback {
    public final InsertArticleDialog owner;

    public ChapterUpdateListener(InsertArticleDialog owner) {
        this.owner = owner;
    }

    /**
     * Passes the chosen chapter to the owner's result callback first, then refreshes the owner
     * with both flags false.
     */
    @Override
    public final void accept(Object value) {
        ChapterBean bean = (ChapterBean) value;
        final InsertArticleDialog owner = this.owner;
        owner.getResultCallback().accept(bean);
        owner.refresh(false, false);
    }
}
