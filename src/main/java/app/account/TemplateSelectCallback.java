/*
 * Applies a template picked by index. The Number is looked up in ShareTemplates.TEMPLATES, stored
 * as the activity's colorTheme, and the preview is redrawn. An index outside 0 to 9 makes get
 * throw.
 */
package app.account;

public final class TemplateSelectCallback implements callback.ValueCallback {
    
    public final com.zallazo.writer.modules.others.ArticleShareActivity activity;
    
    public TemplateSelectCallback(com.zallazo.writer.modules.others.ArticleShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void accept(Object obj) {
        com.zallazo.writer.modules.others.ArticleShareActivity shareActivity = this.activity;
        shareActivity.colorTheme = ShareTemplates.TEMPLATES.get(((Number) obj).intValue());
        shareActivity.refreshPreview();
    }
}
