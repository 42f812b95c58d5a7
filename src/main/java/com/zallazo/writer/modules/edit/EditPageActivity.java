/*
 * Hosts the page editor, which shows the title and content either in a source mode or in a
 * rendered preview mode, switched by showPreview and go. setupViews wires everything once: two
 * scroll-view and seekbar syncs, and the tab icons that open the tools, format and search dialogs.
 * It also creates the EditorActionHandler that MarkwonFactory reads later, attaches the touch,
 * keyboard and text listeners, and then loads the view model's current page and chooses the
 * starting mode. go renders the editor text either through the lazily built Markwon or as plain
 * text with highlighted matches. Text settings come from SettingsStore preferences and are applied
 * again on a settings event, and onStop writes the title and content back to the current page and
 * saves it.
 */
package com.zallazo.writer.modules.edit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.EditBinding;
import app.cloud.upload.FileUtils;
import app.cloud.upload.MarkdownUtils;
import app.dialog.FormatMenuDialog;
import app.dialog.InputMenuDialog;
import app.dialog.SearchReplaceDialog;
import app.editor.actions.EditToolbarClickListener;
import app.editor.actions.EditTouchDownListener;
import app.editor.actions.EditTouchUpListener;
import app.editor.actions.EditorEnterListener;
import app.editor.actions.ToolbarActionCallback;
import app.editor.actions.PageTextWatcher;
import app.editor.actions.SoftKeyboardListener;
import app.editor.actions.ThemeSettingsActivity;
import app.export2.EditorActionHandler;
import app.export2.NoOpTextWatcher;
import app.markdown.EditMenuClickListener;
import app.markdown.MarkdownEditor;
import app.media.SettingsStore;
import app.textinput.ClickHandler;
import app.writer.theme.ThemeBackground;

import app.core.BaseApplication;

import callback.ValueCallback;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.weight.NotAutoNestedScrollView;
import com.zallazo.writer.weight.editmenu.TabIconView;
import com.zallazo.writer.weight.scrolbar.VerticalSeekbar;

import io.noties.markwon.Markwon;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ScreenUtils;

import scrollsync.ScrollSeekbarSync;

import span.ClickableMovementMethod;
import span.FadedSpan;
import span.HighlightSpan;

public class EditPageActivity extends ThemeSettingsActivity {

    /**
     * Replaced by a newly built dialog each time the format tab is tapped while none is showing.
     */
    public FormatMenuDialog formatDialog;
    /**
     * Null until the first tap on tab id 0; after that the same dialog is shown and dismissed
     * again.
     */
    public InputMenuDialog toolsDialog;
    /**
     * Holds the Markwon instance, which is built on the first markdown render in go and then
     * reused. It is therefore built with the theme values current at that moment.
     */
    public final MarkwonLazyHolder markwonHolder = new MarkwonLazyHolder(this, new MarkwonFactory(this));

    /**
     * Reset to 0 by message type 2.
     */
    public int pendingPosition;

    /** Fill-ins PageTextWatcher has skipped since a page was swapped in (0 before the swap's two setText calls); at 2 it saves. */
    public int scrollOffset = 2;

    /**
     * Serves as both the scroll listener of svEdit and the change listener of sbEdit, so that each
     * side can move the other.
     */
    public ScrollSeekbarSync scrollSyncThread;

    /**
     * Links the preview scroll view with sbPreview in the same way.
     */
    public ScrollSeekbarSync scrollSyncRendered;

    public boolean searchMode;

    /**
     * Set to true by message type 2.
     */
    public boolean keepAwake;

    public boolean scrollThrottle = true;

    public int editorOffsetPx;

    /**
     * Minus keyboardOffset, gives the fixed height of both menu dialogs.
     */
    public int resolvedScreenH;

    public int keyboardOffset;

    public boolean menuShown;


    /**
     * Runs once to build the screen. The order matters: the handler is created before the page is
     * loaded, because go may build Markwon, which reads that handler. The page text is also set
     * before the PageTextWatchers are attached, so loading the page does not reach those watchers.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void setupViews() {
        VerticalSeekbar sbSource = getBinding().sbEdit;
        NotAutoNestedScrollView svSource = getBinding().svEdit;
        scrollSyncThread = new ScrollSeekbarSync(svSource, sbSource);
        svSource.setScrollViewListener(scrollSyncThread);
        sbSource.setOnSeekBarChangeListener(scrollSyncThread);

        VerticalSeekbar sbPreview = getBinding().sbPreview;
        NotAutoNestedScrollView svPreview = getBinding().contentScroll;
        scrollSyncRendered = new ScrollSeekbarSync(svPreview, sbPreview);
        svPreview.setScrollViewListener(scrollSyncRendered);
        sbPreview.setOnSeekBarChangeListener(scrollSyncRendered);

        // While the edit seekbar is pressed or dragged, the settings drawer is locked
        // (DrawerLayout lock mode 1, locked closed) and the sync is told a drag is in progress. Up
        // or cancel unlocks the drawer (mode 0).
        getBinding().sbEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        getBinding().drawerLayout.setDrawerLockMode(1, getSettingBinding().getRoot());
                        if (scrollSyncThread != null) scrollSyncThread.setDragging(true);
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        getBinding().drawerLayout.setDrawerLockMode(0, getSettingBinding().getRoot());
                        if (scrollSyncThread != null) scrollSyncThread.setDragging(false);
                    }
                }
                // Returning false leaves the touch unconsumed, so the seekbar still moves.
                return false;
            }
        });
        // The preview seekbar uses the same locking, but keyed only on down, up and cancel.
        getBinding().sbPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        getBinding().drawerLayout.setDrawerLockMode(1, getSettingBinding().getRoot());
                        if (scrollSyncRendered != null) scrollSyncRendered.setDragging(true);
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        getBinding().drawerLayout.setDrawerLockMode(0, getSettingBinding().getRoot());
                        if (scrollSyncRendered != null) scrollSyncRendered.setDragging(false);
                    }
                }
                return false;
            }
        });

        TabIconView tabIconView = getBinding().tabIconView;
        // Routes tab icon clicks by MenuBean id. Id 0 toggles the tools dialog, 6 toggles the
        // format dialog and 7 opens search and replace. Any other id goes to
        // EditorActionHandler.handleAction.
        ValueCallback valueCallback = new ValueCallback() {
            @Override
            public void accept(Object obj) {
                MenuBean bean = (MenuBean) obj;
                if (bean.getId() == 0) {
                    if (toolsDialog != null) {
                        Dialog dialog = toolsDialog.getDialog();
                        boolean isVisible = dialog != null && dialog.isShowing();
                        // The tab button turns to 180 degrees while the tools dialog is open and
                        // back to 0 when it closes, each over 500 ms.
                        ViewPropertyAnimator animator = getBinding().tabIconView.btnMd.animate();
                        if (isVisible) {
                            animator.rotation(0f).setDuration(500).start();
                            if (toolsDialog != null) {
                                toolsDialog.dismiss();
                            }
                        } else {
                            animator.rotation(180f).setDuration(500).start();
                            if (toolsDialog != null) {
                                toolsDialog.show(getSupportFragmentManager());
                            }
                        }
                    } else {
                        // First open of the tools dialog. The height is the screen height minus
                        // the keyboard offset, so 2000 and 800 give 1200 px.
                        int dialogHeight = resolvedScreenH - keyboardOffset;
                        boolean isDark = ThemeBackground.orientationMode == 2;
                        ToolbarActionCallback inputCallback = new ToolbarActionCallback(EditPageActivity.this);
                        InputMenuDialog inputDialog = new InputMenuDialog();
                        inputDialog.isCurrent = isDark;
                        inputDialog.dimAmount = 0f;
                        inputDialog.fixedHeight = dialogHeight;
                        inputDialog.listener = inputCallback;
                        // When bgDirty is set this is 34 dp in pixels, so 102 at a density of 3.
                        inputDialog.offsetY = ThemeBackground.bgDirty
                                ? (int) (34 * BaseApplication.getInstance().getResources().getDisplayMetrics().density)
                                : -100;
                        toolsDialog = inputDialog;
                        inputDialog.show(getSupportFragmentManager());
                        getBinding().tabIconView.btnMd.animate().rotation(180f).setDuration(500).start();
                    }


                } else if (bean.getId() == 6) {
                    Dialog dialog;
                    // A missing dialog, or a fragment without a Dialog yet, counts as hidden, so
                    // the next tap builds a new one.
                    boolean isVisible = formatDialog != null && (dialog = formatDialog.getDialog()) != null &&
                            dialog.isShowing();
                    if (isVisible) {
                        if (formatDialog != null) {
                            formatDialog.dismiss();
                        }
                    } else {
                        int dialogHeight = resolvedScreenH - keyboardOffset;
                        boolean isDark = ThemeBackground.orientationMode == 2;
                        // The format dialog sends the chosen index to EditMenuActionListener,
                        // which rewrites the content and saves the page.
                        EditMenuActionListener actionListener = new EditMenuActionListener(EditPageActivity.this);
                        FormatMenuDialog menuDialog = new FormatMenuDialog();
                        menuDialog.isCurrent = isDark;
                        menuDialog.dimAmount = 0f;
                        menuDialog.fixedHeight = dialogHeight;
                        menuDialog.listener = actionListener;
                        menuDialog.offsetY = -100;
                        formatDialog = menuDialog;
                        menuDialog.show(getSupportFragmentManager());
                    }

                } else if (bean.getId() == 7) {
                    // The search dialog gets a snapshot of the content, and its result is written
                    // back through TextSetterListener.
                    SearchReplaceDialog.show(EditPageActivity.this, getBinding().etContent.getText().toString(), new TextSetterListener(EditPageActivity.this));
                } else {
                    getEditViewUtils().handleAction(bean.getId());
                }
            }
        };
        // Icons are tinted white when orientationMode is 2 and black otherwise. Every child of
        // rootLayout is cast to ImageView, and each click passes its own index i together with the
        // shared callback.
        boolean isDark = ThemeBackground.orientationMode == 2;
        for (int i = 0; i < tabIconView.rootLayout.getChildCount(); i++) {
            ((ImageView) tabIconView.rootLayout.getChildAt(i)).setColorFilter(isDark ? Color.WHITE : Color.BLACK);
            ((ImageView) tabIconView.rootLayout.getChildAt(i)).setOnClickListener(new EditMenuClickListener(tabIconView, i, valueCallback));
        }

        // The handler must exist before go() below first builds Markwon, because MarkwonFactory
        // reads getEditViewUtils().
        editViewUtils = new EditorActionHandler();
        EditorActionHandler handler = getEditViewUtils();
        EditBinding binding2 = getBinding();
        handler.activity = this;
        handler.binding = binding2;
        EditText et         = binding2.etContent;

        // Both helpers are bound to the content editor.
        handler.editHistory = new NoOpTextWatcher(et);
        handler.editPerform = new MarkdownEditor(et);

        getBinding().btnMenu.setOnClickListener(new ClickHandler(3, EditPageActivity.this));
        getBinding().bottomBar.setOnClickListener(new EditToolbarClickListener(EditPageActivity.this,0));

        int screenHeight= ScreenUtils.getScreenHeight(this);
        Ref.IntRef keyboardHeight = new Ref.IntRef();
        getBinding().etTitle.setOnTouchListener(new EditTouchUpListener(this));

        getBinding().etContent.setOnTouchListener(new EditTouchDownListener(this));


        // The Ref holders give SoftKeyboardListener state that can change and survives between
        // layout passes. It starts out assuming the keyboard is shown.
        Ref.BooleanRef isKeyboardShown = new Ref.BooleanRef();

        isKeyboardShown.element = true;
        Rect visibleFrame = new Rect();
        Ref.IntRef oldInsetBottom = new Ref.IntRef();
        Ref.IntRef insetBottom = new Ref.IntRef();
        Ref.IntRef heightDiff = new Ref.IntRef();
        // 34 dp in pixels
        int min = (int) (this.getResources().getDisplayMetrics().density * 34);
        View rootView = this.getWindow().getDecorView();
        // The listener runs on every global layout pass of the decor view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardListener(
                rootView, visibleFrame, this, screenHeight,
                heightDiff, isKeyboardShown, keyboardHeight, min, oldInsetBottom, insetBottom
        ));

        PageBean currentPage = getViewModel().currentPage;
        if (currentPage != null) {
            getBinding().etTitle.setText(currentPage.getTitle());
            getBinding().etContent.setText(currentPage.getContent());
            // A preview page opens rendered; any other page opens in the editor.
            if (currentPage.isPreview()) {
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                SettingsStore instance = SettingsStore.instance;
                // The first time a preview page opens on an install where the "delelte" flag is
                // unset, the flag is set and the stored content is emptied and saved. The editor
                // still holds the text loaded above, and go renders that text.
                if (!instance.prefs.getBoolean("delelte", false)) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore instance2 = SettingsStore.instance;
                    instance2.putBoolean("delelte", true);
                    currentPage.setContent("");
                    getViewModel().savePage(currentPage);
                }
                go("");
            } else {
                showPreview();
            }


            getBinding().btnMenu.setVisibility(View.VISIBLE);
        } else {
            getEmptyBinding().emptyView.setVisibility(View.VISIBLE);
            getBinding().btnMenu.setVisibility(View.GONE);
        }

        getBinding().btnAdd.setOnClickListener(new EditToolbarClickListener(EditPageActivity.this,1));

        getBinding().etTitle.addTextChangedListener(new PageTextWatcher(EditPageActivity.this,0));

        getBinding().etContent.addTextChangedListener(new PageTextWatcher(EditPageActivity.this,1));

        getBinding().etContent.setOnEditorActionListener(createEditorActionListener());

        // Runs last so that sizes, padding and spacing apply to the text already loaded.
        applyTextSettings();
    }

    /**
     * Despite its name, this shows the source editor: the edit scroll view and panel become
     * visible and the preview views are hidden. The tab icons are shown only when bgDirty is set.
     */
    public final void showPreview() {
        if (ThemeBackground.bgDirty) {
            getBinding().tabIconView.setVisibility(View.VISIBLE);
        }
        getBinding().btnMenu.setImageResource(R.drawable.menu);
        getBinding().btnAdd.setImageResource(R.drawable.add);
        getBinding().contentScroll.setVisibility(View.GONE);
        getBinding().previewPanel.setVisibility(View.GONE);
        getBinding().svEdit.setVisibility(View.VISIBLE);
        getBinding().editPanel.setVisibility(View.VISIBLE);
        updateSeekbarVisibility();

    }

    /**
     * Switches to the rendered view and copies the title. It then renders the editor text with
     * every occurrence of str highlighted, or with no highlight when str is empty.
     */
    public final void go(String str) {
        if (ThemeBackground.bgDirty) {
            getBinding().tabIconView.setVisibility(View.GONE);
        }
        getBinding().btnMenu.setImageResource(R.drawable.edit);
        getBinding().btnAdd.setImageResource(R.drawable.more);
        getBinding().svEdit.setVisibility(View.GONE);
        getBinding().editPanel.setVisibility(View.GONE);
        getBinding().contentScroll.setVisibility(View.VISIBLE);
        getBinding().previewPanel.setVisibility(View.VISIBLE);


        getBinding().tvTitle.setText(getBinding().etTitle.getText().toString());


        // With no current page, the content view keeps whatever it showed before.
        PageBean pageData = getViewModel().currentPage;
        if (pageData != null) {
            String text = getBinding().etContent.getText().toString();
            CharSequence content = text;
            
            boolean isMarkdown = MarkdownUtils.isMarkdownBlock(text);

            if (isMarkdown) {
                if (!TextUtils.isEmpty(str)) {
                    // Markdown text is highlighted by wrapping each case-sensitive match in a
                    // bgfont tag before Markwon renders it.
                    content = StringsKt.replace(text, str, "<bgfont color=\"#FF0000\">" + str + "</bgfont>", false);
                }
                Markwon markwon = (Markwon) markwonHolder.getValue(this);
                markwon.setMarkdown(getBinding().tvContent, content.toString());
            } else {
                // The emptiness check is needed: an empty keyword would match at the same index
                // forever, because the next search would start where the last match ended.
                if (TextUtils.isEmpty(str)) {
                    getBinding().tvContent.setText(content);
                } else {
                    SpannableString spannableString = new SpannableString(content);
                    String keyword = str;

                    // Matching here ignores case, unlike the markdown branch. For "abcAB" and "ab"
                    // the matches are at 0–2 and 3–5; each search starts at the end of the
                    // previous match, so matches never overlap.
                    int first = StringsKt.indexOf(content, keyword, 0, true);
                    int matchIndex = 0;
                    
                    // the first match is red, the others depend on the theme
                    while (first != -1) {
                        int end = keyword.length() + first;
                        
                        if (matchIndex == 0) {
                            spannableString.setSpan(
                                new BackgroundColorSpan(-65536),
                                first,
                                end,
                                33
                            );
                        } else {
                            int color = ThemeBackground.orientationMode == 2 ? -16776961 : -256;
                            spannableString.setSpan(new BackgroundColorSpan(color),
                                    first,
                                    end,
                                    33
                            );
                        }
                        
                        int keywordLength = keyword.length();
                        int nextSearchStart = keywordLength + first;
                        String s = keyword;
                        CharSequence content2 = content;
                        first = StringsKt.indexOf(content2, s, nextSearchStart, true);
                        matchIndex++;
                    }
                    
                    getBinding().tvContent.setText(spannableString);
                }
            }
        }

        updateSeekbarVisibility();
    }

    /**
     * Re-renders the preview without a highlight; RefreshListener calls it.
     */
    public static void refreshPreview(EditPageActivity activity) {
        activity.go("");
    }

    /**
     * Shows exactly one seekbar, chosen by whether svEdit is visible. It must therefore run after
     * the mode views change visibility, which is why showPreview and go call it last.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void updateSeekbarVisibility() {
        boolean isSourceMode = getBinding().svEdit.getVisibility() == View.VISIBLE;


        getBinding().sbEdit.setVisibility(isSourceMode ? View.VISIBLE : View.GONE);

        getBinding().sbPreview.setVisibility(isSourceMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads preferences with defaults (title 18 sp, content 16 sp, padding 20 dp, line spacing 10
     * dp, alignment 0) and applies the same values to the content editor and the preview text
     * view. Text sizes use unit 2, which is sp.
     */
    public final void applyTextSettings() {
        int titleSize = SettingsStore.Companion.getInstance().prefs.getInt("title_size", 18);
        getBinding().etTitle.setTextSize(2, titleSize);
        getBinding().tvTitle.setTextSize(2, SettingsStore.Companion.getInstance().prefs.getInt("title_size", 18));

        int contentSize = SettingsStore.Companion.getInstance().prefs.getInt("content_size", 16);
        EditText editText = getBinding().etContent;
        editText.setTextSize(2, contentSize);

        // Only the left and right padding change; top and bottom are kept.
        int padding = (int) FileUtils.dpToPx(this,SettingsStore.Companion.getInstance().prefs.getInt("content_padding", 20));
        editText.setPadding(padding, editText.getPaddingTop(), padding, editText.getPaddingBottom());

        int align = SettingsStore.Companion.getInstance().prefs.getInt("content_align", 0);
        // Alignment 0 maps to START, 1 to CENTER, and any other value, such as 2 or -1, to END.
        int gravity = align != 0 ? align != 1 ? Gravity.END : Gravity.CENTER : Gravity.START;
        editText.setGravity(gravity);

        float letterSpacing = SettingsStore.Companion.getInstance().getLetterSpacing();
        editText.setLetterSpacing(letterSpacing);

        int contentlinespace = SettingsStore.Companion.getInstance().prefs.getInt("content_linespace", 10);
        // Spacing is added as extra pixels with a multiplier of 1.0, so 10 dp at a density of 2
        // adds 20 px per line.
        editText.setLineSpacing(FileUtils.dpToPx(this,contentlinespace), 1.0f);


        TextView pageContent = getBinding().tvContent;
        pageContent.setTextIsSelectable(true);
        if (ClickableMovementMethod.instance == null) {
            ClickableMovementMethod.instance = new ClickableMovementMethod();
        }
        // One ClickableMovementMethod instance is created on first use and shared.
        ClickableMovementMethod clickableMovementMethod = ClickableMovementMethod.instance;
        pageContent.setMovementMethod(clickableMovementMethod);

        int contentSize2 = SettingsStore.Companion.getInstance().prefs.getInt("content_size", 16);
        pageContent.setTextSize(2, contentSize2);
        int contentPadding = (int) FileUtils.dpToPx(this,SettingsStore.Companion.getInstance().prefs.getInt("content_padding", 20));
        pageContent.setPadding(contentPadding, pageContent.getPaddingTop(), contentPadding, pageContent.getPaddingBottom());
        int contentAlign = SettingsStore.Companion.getInstance().prefs.getInt("content_align", 0);
        int contentGravity = contentAlign != 0 ? contentAlign != 1 ? Gravity.END : Gravity.CENTER : Gravity.START;
        pageContent.setGravity(contentGravity);
        float letterSpacing2 = SettingsStore.Companion.getInstance().getLetterSpacing();
        pageContent.setLetterSpacing(letterSpacing2);
        int contentLinespace = SettingsStore.Companion.getInstance().prefs.getInt("content_linespace", 10);

        pageContent.setLineSpacing(FileUtils.dpToPx(this,contentLinespace), 1.0f);

        // The listener is built again so that changed auto preferences take effect after a
        // settings event.
        getBinding().etContent.setOnEditorActionListener(createEditorActionListener());
    }

    /**
     * Reads three auto flags and also updates focusMode from "focus_model" each time it is called.
     * The flags reach EditorEnterListener in the order auto_shit, auto_shit_suojin, auto_shit_two,
     * which differs from the order in which they are read.
     */
    public final EditorEnterListener createEditorActionListener() {

        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore instance = SettingsStore.instance;
        final boolean automatchspace = instance.getBoolean("auto_shit_suojin", false);
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore instance2 = SettingsStore.instance;
        final boolean automatchshit = instance2.getBoolean("auto_shit", false);
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore instance3 = SettingsStore.instance;
        final boolean automatchshit2 = instance3.getBoolean("auto_shit_two", false);
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore instance4 = SettingsStore.instance;
        this.focusMode = instance4.getBoolean("focus_model", false);

        return new EditorEnterListener(this, automatchshit, automatchspace, automatchshit2);
    }


    public boolean focusMode;

    /**
     * Marks the line under the cursor, delimited by newlines, with a HighlightSpan in the title's
     * text color and fades the text around it. For "ab\ncd\nef" with the cursor at 4, the line is
     * 3–5, and the faded parts are 0–3 and 5–8. A cursor of -1 is treated as 0.
     */
    public final void highlightCurrentLine() {
        Editable editable = getBinding().etContent.getText();
        if (editable == null) return;
        
        int cursorPos = getBinding().etContent.getSelectionStart();
        if (cursorPos < 0) cursorPos = 0;
        
        // 查找当前行的开始和结束位置（以换行符为分隔）
        int lineStart = cursorPos;
        while (lineStart > 0 && editable.charAt(lineStart - 1) != '\n') {
            lineStart--;
        }
        
        int lineEnd = cursorPos;
        while (lineEnd < editable.length() && editable.charAt(lineEnd) != '\n') {
            lineEnd++;
        }

        // Old marks are removed first so that repeated calls do not stack spans.
        clearSpans(editable);
        
        HighlightSpan highlightSpan = new HighlightSpan(getBinding().etTitle.getCurrentTextColor());
        editable.setSpan(highlightSpan, lineStart, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Each faded part is added only if it is non-empty.
        if (lineStart > 0) {
            FadedSpan fadedSpanBefore = new FadedSpan();
            editable.setSpan(fadedSpanBefore, 0, lineStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (lineEnd < editable.length()) {
            FadedSpan fadedSpanAfter = new FadedSpan();
            editable.setSpan(fadedSpanAfter, lineEnd, editable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Removes only HighlightSpan and FadedSpan and leaves any other span on the text.
     */
    public static void clearSpans(Editable editable) {
        HighlightSpan[] existingSpans = editable.getSpans(0, editable.length(), HighlightSpan.class);
        for (HighlightSpan span : existingSpans) {
            editable.removeSpan(span);
        }
        FadedSpan[] fadedSpans = editable.getSpans(0, editable.length(), FadedSpan.class);
        for (FadedSpan span : fadedSpans) {
            editable.removeSpan(span);
        }
    }

    /**
     * Saves the title, content and edit time before super.onStop, then calls the onPageSaved hook.
     * Nothing happens when no page is loaded.
     */
    @Override
    public final void onStop() {
        PageBean pageBean2 = getViewModel().currentPage;
        if (pageBean2 != null) {
            pageBean2.setTitle(getBinding().etTitle.getText().toString());
            pageBean2.setContent(getBinding().etContent.getText().toString());
            pageBean2.setEditTime(System.currentTimeMillis());
            getViewModel().savePage(pageBean2);
            onPageSaved(pageBean2);
        }
        super.onStop();
    }

    /**
     * Empty here; subclasses can override it.
     */
    public void onPageSaved(PageBean page) {
    }

    public void onEditHidden() {
    }

    public void onMenuToggled(boolean isOpen, boolean fromSize) {
    }

    public void onEditResumed() {
    }


    /**
     * An EventBus subscriber that runs on the main thread. Type 2 resets pendingPosition and sets
     * keepAwake, 6 reapplies the text settings, and 10 rebinds the tab icons. Any other type goes
     * to the superclass.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessBean<Object> event) {
        if (event.getType() == 2) {
            pendingPosition = 0;
            keepAwake = true;
        } else if (event.getType() == 6) {
            applyTextSettings();
        } else if (event.getType() == 10) {
            getBinding().tabIconView.bindMenuIcons();
        } else {
            super.onMessageEvent(event);
        }
    }
}
