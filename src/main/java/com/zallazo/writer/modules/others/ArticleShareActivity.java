/*
 * Builds a shareable preview card from a page title and content passed through the intent, styles
 * it with the selected ArticleShareTemplate, and can render the card to a bitmap. initView reads
 * the extras into a detached PageBean, sets up the template list and the save and share buttons,
 * then calls refreshPreview. refreshPreview restyles the card views from colorTheme and renders
 * content as markdown when it looks like markdown. createShareBitmap re-measures the card at its
 * current width with unbounded height, so the full content is drawn. createActBinding inflates the
 * layout into the base activity's content container and looks up each required view.
 */
package com.zallazo.writer.modules.others;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;

import app.account.ArticleShareTemplate;
import app.account.ShareTemplates;
import app.account.TemplateSelectCallback;

import app.adapter.TemplateAdapter;

import app.base.BaseVbActivity;

import binding.ArticleShareBinding;

import app.cloud.upload.MarkdownUtils;

import app.export2.EditorFactory;

import app.writer.click.ActionClickListener;
import action.IndexedClickAction;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleShareActivity extends BaseVbActivity {

    /**
     * Built in initView over ShareTemplates.TEMPLATES; it is null before that.
     */
    public TemplateAdapter templateAdapter;
    /**
     * Null until initView runs; refreshPreview returns at once while it is null.
     */
    public PageBean page;
    /**
     * Read by refreshPreview for every color and by createShareBitmap for the bitmap fill. It
     * starts as CLASSIC_WHITE, so the first preview already has a theme.
     */
    public ArticleShareTemplate colorTheme = ShareTemplates.CLASSIC_WHITE;

    public ArticleShareActivity() {
    }

    @Override
    public final void initView() {
        super.initView();
        // Missing extras become empty strings. refreshPreview then sees an empty title, which
        // hides the title and divider, or empty content, which shows placeholder text, and never
        // null.
        String stringExtra = this.getIntent().getStringExtra("page_title");
        if (stringExtra == null) {
            stringExtra = "";
        }

        String contentExtra = this.getIntent().getStringExtra("page_content");
        if (contentExtra == null) {
            contentExtra = "";
        }

        // Only the title and content feed the preview. The numeric ids and timestamps are zero
        // because this object is not read from storage.
        this.page = new PageBean(0, 0, stringExtra, contentExtra, 0L, 0L, false, 0L, 0);
        TextView titleView = this.getBaseVb().tbTitle;
        String str = this.getString(R.string.share_article);
        titleView.setText(str);
        // The template list scrolls horizontally (orientation 0, not reversed) and shows every
        // entry of ShareTemplates.TEMPLATES.
        this.templateAdapter = new TemplateAdapter(this, ShareTemplates.TEMPLATES);
        ((ArticleShareBinding) this.getActBinding()).rvTemplates.setLayoutManager(new LinearLayoutManager(this, 0, false));
        ((ArticleShareBinding) this.getActBinding()).rvTemplates.setAdapter(this.templateAdapter);
        // Template taps go to TemplateSelectCallback, which holds this activity.
        this.templateAdapter.onItemClick = new TemplateSelectCallback(this);
        // The first render runs after the adapter is wired, using the default colorTheme.
        this.refreshPreview();
        ((ArticleShareBinding) this.getActBinding()).btnSave.setOnClickListener(new ActionClickListener(4, this));
        ((ArticleShareBinding) this.getActBinding()).btnShare.setOnClickListener(new IndexedClickAction(4, this));
        // Resolving colorPrimary with reference resolution on makes typedValue.data the color
        // itself. The save icon and label use that color, while the share icon is tinted -1, which
        // is opaque white.
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        int primaryColor = typedValue.data;
        ((ArticleShareBinding) this.getActBinding()).ivSaveIcon.setColorFilter(primaryColor);
        ((ArticleShareBinding) this.getActBinding()).tvSave.setTextColor(primaryColor);
        ((ArticleShareBinding) this.getActBinding()).ivShareIcon.setColorFilter(-1);

    }

    public boolean visible;
    public boolean pendingUpdate;

    /**
     * Renders the whole article card into a new bitmap, including text beyond the visible height.
     * It needs the card to have been laid out already: with zero width or height,
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public final Bitmap createShareBitmap() {
        final View cardView = ((ArticleShareBinding) this.getActBinding()).articleCard;

        int width = cardView.getWidth();
        // Width is fixed to the card's current width, and an unspecified height lets the card
        // report its full content height. For example, a 1080 px wide card whose text needs 3200
        // px measures 3200 tall.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        cardView.measure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = cardView.getMeasuredHeight();

        // Layout is redone with the new height because draw uses the view's laid-out bounds and
        // would otherwise cut off at the old height.
        cardView.layout(cardView.getLeft(), cardView.getTop(), cardView.getRight(), cardView.getTop() + measuredHeight);

        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 3200 card takes about 13.8 MB.
        Bitmap bitmap = Bitmap.createBitmap(cardView.getMeasuredWidth(), measuredHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // The template background is filled first, so any area the card leaves transparent still
        // carries that color in the image.
        canvas.drawColor(colorTheme.backgroundColor);

        cardView.draw(canvas);

        return bitmap;
    }

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Applies colorTheme and the page to the card views. It can be called again after colorTheme
     * changes, because each call resets the visibility, colors and text of the views it styles.
     */
    public final void refreshPreview() {
        PageBean page = this.page;
        if (page == null) {
            return;
        }
        // isDark is true only when the template style equals "dark"; areEqual also accepts a null
        // style, which gives false.
        boolean isDark = Intrinsics.areEqual(colorTheme.style, "dark");
        int textColor = colorTheme.textColor;
        // rootView holds the watermark color: the text color with its alpha scaled to 60%, so an
        // opaque 255 becomes 153.
        int rootView = withAlpha(textColor, 0.6F);

        ((ArticleShareBinding) this.getActBinding()).articleCard.setBackgroundColor(colorTheme.backgroundColor);

        // The title and its spacer show only for a non-empty title, at 20 sp (unit 2 is sp) in the
        // template text color.
        if (page.getTitle().length() > 0) {
            ((ArticleShareBinding) this.getActBinding()).tvTitle.setVisibility(0);
            ((ArticleShareBinding) this.getActBinding()).titleSpacer.setVisibility(0);
            ((ArticleShareBinding) this.getActBinding()).tvTitle.setText(page.getTitle());
            ((ArticleShareBinding) this.getActBinding()).tvTitle.setTextColor(textColor);
            ((ArticleShareBinding) this.getActBinding()).tvTitle.setTextSize(2, 20.0F);
        } else {
            ((ArticleShareBinding) this.getActBinding()).tvTitle.setVisibility(8);
            ((ArticleShareBinding) this.getActBinding()).titleSpacer.setVisibility(8);
        }

        ((ArticleShareBinding) this.getActBinding()).lyBook.setVisibility(8);
        ((ArticleShareBinding) this.getActBinding()).lyChapter.setVisibility(8);
        ((ArticleShareBinding) this.getActBinding()).infoSpacer.setVisibility(8);
        // The book and chapter rows and their spacer are always hidden just above. The divider
        // follows the title's presence and is tinted with the accent color at 20% of its alpha, so
        // an opaque accent gives alpha 51.
        if (page.getTitle().length() > 0) {
            ((ArticleShareBinding) this.getActBinding()).divider.setVisibility(0);
            int dividerColor = withAlpha(colorTheme.accentColor, 0.2F);
            ((ArticleShareBinding) this.getActBinding()).divider.setBackgroundColor(dividerColor);
            ((ArticleShareBinding) this.getActBinding()).dividerSpacer.setVisibility(0);
        } else {
            ((ArticleShareBinding) this.getActBinding()).divider.setVisibility(8);
            ((ArticleShareBinding) this.getActBinding()).dividerSpacer.setVisibility(8);
        }

        Object content;
        // Empty content is replaced by a fixed placeholder string, so the card never renders blank
        // text.
        if (page.getContent().length() > 0) {
            content = page.getContent();
        } else {
            content = "无内容";
        }

        TextView tvContents = ((ArticleShareBinding) this.getActBinding()).tvContent;
        // Content is set in 16 sp at start gravity, with letter spacing 0.1 em. The extra line
        // spacing is 10 dp in pixels, so density 2.75 gives 27.5 px.
        tvContents.setTextSize(2, 16.0F);
        tvContents.setTextColor(textColor);
        tvContents.setGravity(GravityCompat.START);
        tvContents.setLetterSpacing(0.1F);
        tvContents.setLineSpacing(10 * this.getResources().getDisplayMetrics().density, 1.0F);
        int padding_in_px = 20;
        // Padding is 20 times density, truncated to int, so density 2.625 gives 52 px on each side
        // of the card.
        int padding_in_dp = (int) (padding_in_px * this.getResources().getDisplayMetrics().density);
        ((ArticleShareBinding) this.getActBinding()).articleCard.setPadding(padding_in_dp, padding_in_dp, padding_in_dp, padding_in_dp);

        // Markdown content is rendered; plain text is used when it is not markdown or rendering fails
        boolean rendered = false;
        // Content that MarkdownUtils detects as markdown is rendered into tvContent by an editor
        // created with 1 for dark templates and 0 otherwise. Any exception leaves rendered false,
        // so the plain-text path below still sets the raw string over whatever the editor wrote.
        if (MarkdownUtils.isMarkdownBlock((String) content)) {
            try {
                EditorFactory.createEditor(
                        ArticleShareActivity.this,
                        isDark ? 1 : 0,
                        null,
                        isDark,
                        8).setMarkdown(((ArticleShareBinding) this.getActBinding()).tvContent, (String) content);
                rendered = true;
            } catch (Exception ignored) {
            }
        }

        // The plain text is used when the content is not markdown or rendering threw. The
        // watermark is then always shown, in the reduced-alpha text color.
        if (!rendered) {
            ((ArticleShareBinding) this.getActBinding()).tvContent.setText((CharSequence) content);
        }
        ((ArticleShareBinding) this.getActBinding()).tvWatermark.setVisibility(0);
        ((ArticleShareBinding) this.getActBinding()).tvWatermark.setTextColor(rootView);
    }

    /**
     * Scales the color's existing alpha rather than replacing it, keeping RGB. The product is
     * truncated: alpha 128 at 0.6 gives 76. It then goes through RangesKt.coerceAtMost with
     * 255.
     */
    public static int withAlpha(int color, float alpha) {
        // An opaque color, alpha 255, at 0.6 gives 153.
        int alphaInt = (int) ((float) Color.alpha(color) * alpha);
        int maxValue = kotlin.ranges.RangesKt.coerceAtMost(alphaInt, 255);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(maxValue, red, green, blue);
    }

    @NonNull
    @Override
    public final ViewBinding createActBinding() {
        // Inflating with attachToRoot false and then calling addView places the layout in the base
        // content container. It also keeps the inflated root itself, not the container, for the
        // lookups below.
        LayoutInflater layoutInflater = this.getLayoutInflater();
        ViewGroup contentContainer = this.getBaseVb().content;
        View inflateView = layoutInflater.inflate(
                R.layout.act_article_share, contentContainer, false);
        contentContainer.addView(inflateView);
        // viewId is set before each lookup, so when one returns null the chain falls through with
        // viewId naming the first missing view in this order.
        int viewId = R.id.article_card;
        LinearLayout articleCard = ViewBindings.findChildViewById(inflateView, viewId);
        if (articleCard != null) {
            viewId = R.id.bottom_panel;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(inflateView, viewId);
            // bottom_panel, the book and chapter icons, preview_scroll, tv_book_name and
            // tv_chapter_name must exist. The binding constructor does not receive them.
            if (bottomPanel != null) {
                viewId = R.id.btn_save;
                LinearLayout btnSave = ViewBindings.findChildViewById(inflateView, viewId);
                if (btnSave != null) {
                    viewId = R.id.btn_share;
                    LinearLayout btnShare = ViewBindings.findChildViewById(inflateView, viewId);
                    if (btnShare != null) {
                        viewId = R.id.divider;
                        View divider = ViewBindings.findChildViewById(inflateView, viewId);
                        if (divider != null) {
                            viewId = R.id.divider_spacer;
                            View dividerSpacer = ViewBindings.findChildViewById(inflateView, viewId);
                            if (dividerSpacer != null) {
                                viewId = R.id.info_spacer;
                                View infoSpacer = ViewBindings.findChildViewById(inflateView, viewId);
                                if (infoSpacer != null) {
                                    viewId = R.id.iv_book_icon;
                                    ImageView ivBookIcon = ViewBindings.findChildViewById(inflateView, viewId);
                                    if (ivBookIcon != null) {
                                        viewId = R.id.iv_chapter_icon;
                                        ImageView ivChapterIcon = ViewBindings.findChildViewById(inflateView, viewId);
                                        if (ivChapterIcon != null) {
                                            viewId = R.id.iv_save_icon;
                                            ImageView ivSaveIcon = ViewBindings.findChildViewById(inflateView, viewId);
                                            if (ivSaveIcon != null) {
                                                viewId = R.id.iv_share_icon;
                                                ImageView ivShareIcon = ViewBindings.findChildViewById(inflateView, viewId);
                                                if (ivShareIcon != null) {
                                                    viewId = R.id.ly_book;
                                                    LinearLayout lyBook = ViewBindings.findChildViewById(inflateView, viewId);
                                                    if (lyBook != null) {
                                                        viewId = R.id.ly_chapter;
                                                        LinearLayout lyChapter = ViewBindings.findChildViewById(inflateView, viewId);
                                                        if (lyChapter != null) {
                                                            viewId = R.id.preview_scroll;
                                                            ScrollView previewScroll = ViewBindings.findChildViewById(inflateView, viewId);
                                                            if (previewScroll != null) {
                                                                viewId = R.id.rv_templates;
                                                                RecyclerView rvTemplates = ViewBindings.findChildViewById(inflateView, viewId);
                                                                if (rvTemplates != null) {
                                                                    viewId = R.id.title_spacer;
                                                                    View titleSpacer = ViewBindings.findChildViewById(inflateView, viewId);
                                                                    if (titleSpacer != null) {
                                                                        viewId = R.id.tv_book_name;
                                                                        TextView tvBookName = ViewBindings.findChildViewById(inflateView, viewId);
                                                                        if (tvBookName != null) {
                                                                            viewId = R.id.tv_chapter_name;
                                                                            TextView tvChapterName = ViewBindings.findChildViewById(inflateView, viewId);
                                                                            if (tvChapterName != null) {
                                                                                viewId = R.id.tv_content;
                                                                                TextView tvContent = ViewBindings.findChildViewById(inflateView, viewId);
                                                                                if (tvContent != null) {
                                                                                    viewId = R.id.tv_save;
                                                                                    TextView tvSave = ViewBindings.findChildViewById(inflateView, viewId);
                                                                                    if (tvSave != null) {
                                                                                        viewId = R.id.tv_share;
                                                                                        TextView tvShare = ViewBindings.findChildViewById(inflateView, viewId);
                                                                                        if (tvShare != null) {
                                                                                            viewId = R.id.tv_title;
                                                                                            TextView tvTitle = ViewBindings.findChildViewById(inflateView, viewId);
                                                                                            if (tvTitle != null) {
                                                                                                viewId = R.id.tv_watermark;
                                                                                                TextView tvWatermark = ViewBindings.findChildViewById(inflateView, viewId);
                                                                                                if (tvWatermark != null) {
                                                                                                    // The layout root must be a LinearLayout for this
                                                                                                    // cast, or a ClassCastException is thrown.
                                                                                                    ArticleShareBinding binding = new ArticleShareBinding((LinearLayout) inflateView, articleCard, btnSave, btnShare, divider, dividerSpacer, infoSpacer, ivSaveIcon, ivShareIcon, lyBook, lyChapter, rvTemplates, titleSpacer, tvContent, tvSave, tvShare, tvTitle, tvWatermark);
                                                                                                    return binding;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after some lookup returned null. getResourceName yields the full
        // package:type/entry name for the message.
        String missingId = inflateView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: ".concat(missingId)));
    }

}
