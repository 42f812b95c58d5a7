/*
 * Moves a page into the chapter handed to accept, keeps the editor's open copy in step, saves the
 * page and then closes the menu.
 */
package app.editor.actions;

import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.edit.LeftEditActivity;

import callback.ValueCallback;

public final class ChapterSelectCallback implements ValueCallback {
    public final PageBean page;
    public final LeftEditActivity activity;
    public final boolean flag;

    public ChapterSelectCallback(PageBean pageBean, LeftEditActivity leftEditActivity, boolean z) {
        this.page = pageBean;
        this.activity = leftEditActivity;
        this.flag = z;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be a ChapterBean, or the cast throws ClassCastException.
        ChapterBean chapter = (ChapterBean) obj;
        int id = chapter.getId();
        this.page.setChapterId(id);
        // The open page moves with its editor, which would otherwise save it back to the old chapter.
        if (this.activity.getViewModel().pageId == this.page.getPageId()) this.activity.getViewModel().openPage(this.page);
        // Saved after setChapterId, so the stored page carries the new chapter id.
        this.activity.getViewModel().savePage(this.page);
        // The flag given at construction is passed through unchanged as the second argument.
        this.activity.onMenuToggled(false, this.flag);
    }
}
