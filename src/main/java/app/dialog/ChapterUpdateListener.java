package app.dialog;

import com.zallazo.writer.bean.db.ChapterBean;

import callback.ValueCallback;

public final class ChapterUpdateListener implements ValueCallback<ChapterBean> {
    public final InsertArticleDialog owner;

    public ChapterUpdateListener(InsertArticleDialog owner) {
        this.owner = owner;
    }

    /**
     * Passes the chosen chapter to the owner's result callback first, then closes the dialog.
     */
    @Override
    public final void accept(ChapterBean value) {
        ChapterBean bean = (ChapterBean) value;
        final InsertArticleDialog owner = this.owner;
        owner.getListener().accept(bean);
        owner.dismiss();
    }
}
