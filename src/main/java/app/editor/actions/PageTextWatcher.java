/*
 * Saves the current page after each text change in the title field (mode 0) or the content field
 * (any other mode). The other field is read from the activity's binding, so a changed page holds
 * both current texts. The page then gets a fresh edit time, is saved through the view model and is
 * reported back to the activity. The activity's scrollOffset counter makes the first two changes
 * skip saving.
 */
package app.editor.actions;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.edit.EditPageActivity;
import app.util.ViewUtils;

/**
 * 一页的内容监听
 * Watches text changes for page auto-save.
 */
public final class PageTextWatcher implements TextWatcher {

    private final EditPageActivity editor;
    private final int mode;

    public PageTextWatcher(EditPageActivity editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final EditPageActivity ed = editor;
        // Highlighting runs before the skip check, so it also happens for the first two changes.
        if (ed.focusMode && mode == 1) {
            ed.highlightCurrentLine();
        }

        // The first two changes only fill the fields and are not saved
        if (ed.scrollOffset < 2) {
            ed.scrollOffset += 1;
        } else {
            // The size warning is shown once, because menuShown stays true. Saving still goes
            // ahead for large text.
            if (!ed.menuShown && String.valueOf(s).length() > 50000) {
                ed.menuShown = true;
                ViewUtils.showToast(ed, ed.getString(R.string.cannot_bigtxt));
            }
            PageBean pb = ed.getViewModel().currentPage;
            if (pb != null) {
                if (mode == 0 && !TextUtils.equals(pb.getTitle(), String.valueOf(s))) {
                    // Only a title change sets keepAwake.
                    ed.keepAwake = true;
                    pb.setTitle(String.valueOf(s));
                    pb.setContent(ed.getBinding().contentEdit.getText().toString());
                    pb.setEditTime(System.currentTimeMillis());
                } else if (mode != 0 && !TextUtils.equals(pb.getContent(), String.valueOf(s))) {
                    pb.setTitle(ed.getBinding().titleEdit.getText().toString());
                    pb.setContent(String.valueOf(s));
                    pb.setEditTime(System.currentTimeMillis());
                }
                // Saving and onPageSaved run even when the text already matches the page, as long
                // as a page is loaded.
                ed.getViewModel().savePage(pb);
                ed.onPageSaved(pb);
            }
        }
    }
}
