/*
 * Acts on one page picked from a LeftEditActivity's page list: accept maps a numeric menu code to
 * insert into another chapter, copy, move to trash, preview and share, or export. Each action
 * works on the page bean captured at construction, and on the activity's EditSession for DAOs and
 * the open page id. The preview and export actions first check storage access through
 * AppGlobals.storage and otherwise ask for tree permission; both then close the drawers.
 * keepCursor is only passed on, to the chapter-select callback and to onMenuToggled after a trash.
 */
package app.editor.actions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.fragment.app.FragmentManager;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;
import app.database.dao.BookDao;
import app.database.dao.ChapterDao;
import com.zallazo.writer.modules.edit.EditPageActivity;
import com.zallazo.writer.modules.edit.LeftEditActivity;

import app.export2.EditSession;
import app.binding.SavePageDialogBinding;
import callback.ValueCallback;
import app.cloud.upload.AppGlobals;
import app.cloud.upload.MarkdownUtils;
import app.util.ScreenUtils;
import app.dialog.ActivityDismissListener;
import app.dialog.ExpandedSheetDialog;
import app.dialog.ExportClickListener;
import app.dialog.InsertArticleDialog;
import app.dialog.ShareClickListener;
import app.dialog.SortOptionListener;
import app.media.SettingsStore;
import app.util.ClipboardUtils;
import app.util.ViewUtils;
import app.writer.theme.ThemeBackground;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import io.noties.markwon.Markwon;

/**
 * Handles the page context menu. accept receives the chosen item as a Number code from 0 to 4,
 * and any other code is ignored.
 */
public final class PageMenuHandler implements ValueCallback {
    public final LeftEditActivity activity;
    public final PageBean bean;
    /**
     * Passed on unchanged to ChapterSelectCallback and onMenuToggled; this class never branches on
     * it.
     */
    public final boolean keepCursor;

    public PageMenuHandler(PageBean page, LeftEditActivity activity, boolean keepCursor) {
        this.activity = activity;
        this.bean = page;
        this.keepCursor = keepCursor;

    }

    @Override
    public final void accept(Object value) {
        boolean keepCursor = this.keepCursor;
        PageBean page = this.bean;
        LeftEditActivity activity = this.activity;
        // A non-Number value throws ClassCastException here, and a null value throws
        // NullPointerException.
        final int action = ((Number) value).intValue();
        String title;
        switch (action) {
            case 0: {
                int insertIndex = InsertArticleDialog.DEFAULT_INDEX;

                BookDao bookDao = activity.getBaseVb().getBookDao();
                ChapterDao chapterDao = activity.getBaseVb().getChapterDao();

                // Set as the dialog's listener; it carries the page, the activity and keepCursor.
                ChapterSelectCallback callback = new ChapterSelectCallback(page, activity, keepCursor);

                InsertArticleDialog dlg = new InsertArticleDialog();
                dlg.setBookRepostory(bookDao);
                dlg.setPageRepostory(chapterDao);
                dlg.listener = callback;

                FragmentManager manager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
                dlg.show(manager);
                return;
            }
            case 1: {
                // Title and content are joined by two newlines: title A and content B become A, an
                // empty line, then B.
                ClipboardUtils.copyToClipboard(activity, page.getTitle() + "\n\n" + page.getContent());
                String message = activity.getString(R.string.copy_success);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.copy_success)");
                ViewUtils.showToast(activity, message);
                return;
            }
            case 2: {
                // If the trashed page is the one open in the editor, the empty view is made
                // VISIBLE (0) and the edit panel GONE (8).
                if (activity.getBaseVb().pageId == page.getPageId()) {
                    activity.getEmptyBinding().emptyView.setVisibility(0);
                    activity.getBinding().editPanel.setVisibility(8);
                    // no page is open any more, so onStop cannot save it back out of the trash
                    activity.getBaseVb().currentPage = null;
                }
                EditSession viewModel = activity.getViewModel();
                // Trashing is a soft delete: the page only gains a delete time, which updatePage
                // writes back.
                page.setDeleteTime(System.currentTimeMillis());
                viewModel.getPageDao().updatePage(page);
                // Called after the update, with false and the captured keepCursor; this case
                // leaves through break, while the others return.
                activity.onMenuToggled(false, keepCursor);
                break;
            }
            case 3:
            {
                Lazy globals = AppGlobals.lazyInstance;
                // Without storage access the preview is skipped, and the activity asks for tree
                // permission using what getFileResult returns.
                if (AppGlobals.storage.check(activity)) {
                    title = page.getTitle();
                    final String content = page.getContent();

                    // markwonHolder is a delegated property read with the activity as its owner;
                    // the Markwon it yields renders markdown content below.
                    Markwon mkh = (Markwon) activity.markwonHolder.getValue(activity);
                    Intrinsics.checkNotNullParameter(title, "title");
                    Intrinsics.checkNotNullParameter(content, "content");
                    ExpandedSheetDialog dialog = new ExpandedSheetDialog(
                            activity);
                    SavePageDialogBinding viewSave = SavePageDialogBinding.inflate(activity.getLayoutInflater());
                    // Width -1 is MATCH_PARENT. Height is the screen height minus 60dp: for
                    // example, a 2400 px screen at density 3 gives 2400 - 180 = 2220 px.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            -1,
                            ScreenUtils.getScreenHeight(activity) - (int) (60 * activity.getResources().getDisplayMetrics().density)
                    );
                    View vw = viewSave.root;
                    vw.setLayoutParams(layoutParams);
                    // A custom_textcolor of 0 means no custom colour: the text is white when
                    // ThemeBackground.orientationMode is 2 and black otherwise.
                    int adsColor = SettingsStore.Companion.getInstance().prefs.getInt("custom_textcolor", 0);
                    if (adsColor == 0) {
                        if (ThemeBackground.orientationMode == 2) {
                            viewSave.titleText.setTextColor(0xFFFFFFFF);
                            viewSave.contentText.setTextColor(0xFFFFFFFF);
                        } else {
                            viewSave.titleText.setTextColor(0xFF000000);
                            viewSave.contentText.setTextColor(0xFF000000);
                        }
                    } else {
                        viewSave.titleText.setTextColor(adsColor);
                        viewSave.contentText.setTextColor(adsColor);
                    }

                    viewSave.titleText.setText(title);

                    TextView txt = viewSave.contentText;
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so content_size (default 16) is in sp.
                    txt.setTextSize(2, SettingsStore.Companion.getInstance().prefs.getInt("content_size", 16));
                    // content_padding is converted from dp to pixels: the default 20 at density
                    // 2.5 gives 50 px. Only the left and right padding change.
                    int padX = (int)(((float)SettingsStore.Companion.getInstance().prefs.getInt("content_padding", 20)) * activity.getResources().getDisplayMetrics().density);
                    txt.setPadding(padX, txt.getPaddingTop(), padX, txt.getPaddingBottom());
                    // adsColor is reused for content_align: 0 keeps START (0x800003), 1 gives
                    // CENTER (17) and any other value gives END (8388613).
                    adsColor = SettingsStore.Companion.getInstance().prefs.getInt("content_align", 0);
                    int gravVal = 0x800003;
                    if (adsColor != 0) {
                        gravVal = adsColor != 1 ? 8388613 : 17;
                    }

                    txt.setGravity(gravVal);
                    txt.setLetterSpacing(SettingsStore.Companion.getInstance().getLetterSpacing());
                    // content_linespace (default 10) is converted from dp to px and added as extra
                    // line spacing, with a multiplier of 1.0.
                    txt.setLineSpacing(((float)SettingsStore.Companion.getInstance().prefs.getInt("content_linespace", 10)) * activity.getResources().getDisplayMetrics().density, 1.0f);

                    // Content that isMarkdownBlock accepts is rendered by Markwon; anything else
                    // is set as plain text.
                    if(MarkdownUtils.isMarkdownBlock(content)){
                        mkh.setMarkdown(txt, content);
                    }else{
                        txt.setText(content);
                    }

                    ShareClickListener shList = new ShareClickListener(
                            activity,
                            title,
                            content,
                            viewSave,
                            dialog
                    );
                    // Both buttons get listeners holding the same title, content, binding and
                    // dialog: pdfButton gets ShareClickListener and jpgButton gets
                    // ExportClickListener.
                    viewSave.pdfButton.setOnClickListener(shList);
                    ExportClickListener sv2List = new ExportClickListener(
                            activity,
                            title,
                            content,
                            viewSave,
                            dialog
                    );
                    viewSave.jpgButton.setOnClickListener(sv2List);

                    dialog.setContentView(vw);
                    // The activity's window alpha drops to 0.8 right after show; the
                    // ActivityDismissListener installed here is built with that activity.
                    dialog.setOnDismissListener(new ActivityDismissListener(activity));
                    dialog.show();
                    ViewUtils.setWindowAlpha(activity, 0.8f);
                } else {
                    activity.requestTreePermission(activity.getFileResult());
                }
                // The drawers close whether or not storage access was available.
                activity.getBinding().drawerLayout.closeDrawers();
                return;
            }
            case 4:
            {
                Lazy globals = AppGlobals.lazyInstance;
                if (AppGlobals.storage.check(activity)) {
                    title = page.getTitle();
                    PageExportCallback callback = new PageExportCallback(activity, page);
                    Intrinsics.checkNotNullParameter(title, "title");
                    // Items appear in the order Markdown, Txt, Html. The click goes to a
                    // SortOptionListener built with 0 and the PageExportCallback for this page.
                    String[] formats = new String[]{"Markdown", "Txt", "Html", };
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle(title);
                    SortOptionListener listener = new SortOptionListener(0, callback);
                    builder.setItems(formats, listener);
                    builder.show();
                } else {
                    activity.requestTreePermission(activity.getFileResult());
                }
                activity.getBinding().drawerLayout.closeDrawers();
                return;
            }
            default: {
                return;
            }
        }
    }
}
