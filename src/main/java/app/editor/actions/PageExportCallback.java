/*
 * Exports one page's title and content through DocumentExporter, in the format chosen by an
 * integer option passed to accept.
 */
package app.editor.actions;

import callback.ValueCallback;
import app.export2.DocumentExporter;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.edit.LeftEditActivity;

public final class PageExportCallback implements ValueCallback {
    public final LeftEditActivity activity;
    public final PageBean bean;

    public PageExportCallback(LeftEditActivity leftEditActivity, PageBean pageBean) {
        this.activity = leftEditActivity;
        this.bean = pageBean;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be a Number. 0 exports Markdown, 1 goes to exportText, 2 exports HTML,
        // and any other value exports nothing.
        int option = ((Number) obj).intValue();
        LeftEditActivity leftEditActivity = this.activity;
        PageBean pageBean = this.bean;
        if (option == 0) {
            DocumentExporter.exportMarkdown(leftEditActivity, pageBean.getTitle(), pageBean.getContent());
            return;
        }
        if (option == 1) {
            DocumentExporter.exportText(leftEditActivity, pageBean.getTitle(), pageBean.getContent());
        } else if (option == 2) {
            DocumentExporter.exportHtml(leftEditActivity, pageBean.getTitle(), pageBean.getContent());
        }
    }
}
