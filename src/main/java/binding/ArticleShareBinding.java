/*
 * Holds one reference per view of an inflated article-share layout, so callers reach each view
 * through a field instead of a lookup by id. The constructor only stores its eighteen arguments in
 * the matching final fields, and getRoot hands back the outer LinearLayout as the layout's root
 * view.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of act_article_share: the preview card (title, divider, content, watermark), the
 * template list and the save and share buttons.
 */
public final class ArticleShareBinding implements ViewBinding {
    /**
     * The outer container; getRoot returns it, so this is the view a caller attaches as content.
     */
    public final LinearLayout rootView;
    public final LinearLayout articleCard;
    public final LinearLayout btnSave;
    public final LinearLayout btnShare;
    public final View divider;
    public final View dividerSpacer;
    public final View infoSpacer;
    public final ImageView ivSaveIcon;
    public final ImageView ivShareIcon;
    public final LinearLayout lyBook;
    public final LinearLayout lyChapter;
    public final RecyclerView rvTemplates;
    public final View titleSpacer;
    public final TextView tvContent;
    public final TextView tvSave;
    public final TextView tvShare;
    public final TextView tvTitle;
    public final TextView tvWatermark;

    /**
     * Arguments are matched by position and many share a type (six LinearLayouts, four plain
     * Views, two ImageViews, five TextViews), so swapping two of the same type still compiles but
     * wires the wrong view; the argument order must follow the layout's views one to one.
     */
    public ArticleShareBinding(LinearLayout rootView, LinearLayout articleCard, LinearLayout btnSave, LinearLayout btnShare, View divider, View dividerSpacer, View infoSpacer, ImageView ivSaveIcon, ImageView ivShareIcon, LinearLayout lyBook, LinearLayout lyChapter, RecyclerView rvTemplates, View titleSpacer, TextView tvContent, TextView tvSave, TextView tvShare, TextView tvTitle, TextView tvWatermark) {
        this.rootView = rootView;
        this.articleCard = articleCard;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.divider = divider;
        this.dividerSpacer = dividerSpacer;
        this.infoSpacer = infoSpacer;
        this.ivSaveIcon = ivSaveIcon;
        this.ivShareIcon = ivShareIcon;
        this.lyBook = lyBook;
        this.lyChapter = lyChapter;
        this.rvTemplates = rvTemplates;
        this.titleSpacer = titleSpacer;
        this.tvContent = tvContent;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
        this.tvWatermark = tvWatermark;
    }

    @Override
    public View getRoot() {
        // Returns the stored root without creating anything, so each call gives the same instance.
        return rootView;
    }
}
