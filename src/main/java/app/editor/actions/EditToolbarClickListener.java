/*
 * Click handler for the page editor, whose behavior is chosen by the type given at construction.
 * Type 0 focuses the content editor with the cursor at the end and, if tabIconView is not visible,
 * posts a task 300 ms later. Any other type does one of three things: it calls onEditHidden when
 * contentScroll is visible, shows a hint toast in select mode, or else saves the current page and
 * opens a blank new page in the same chapter.
 */
package app.editor.actions;

import android.view.View;

import androidx.appcompat.widget.j1_2;
import androidx.appcompat.widget.n1_2;

import app.util.ViewUtils;

import app.writer.theme.ThemeBackground;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.EditPageActivity;

import app.export2.EditSession;
import com.zallazo.writer.bean.db.PageBean;

public final class EditToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final EditPageActivity activity;

    public EditToolbarClickListener(EditPageActivity editPageActivity, int type) {
        this.type = type;
        this.activity = editPageActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        EditPageActivity editPageActivity = this.activity;
        switch (type) {
            case 0: {
                editPageActivity.getBinding().contentEdit.requestFocus();
                // A selection at length() puts the cursor after the last character.
                editPageActivity.getBinding().contentEdit.setSelection(editPageActivity.getBinding().contentEdit.length());
                View inputPanel = editPageActivity.getBinding().tabIconView;
                // 0 is View.VISIBLE, so the delayed task is posted only while the panel is not
                // visible.
                if (inputPanel.getVisibility() != 0) {
                    inputPanel.postDelayed(new j1_2(7, editPageActivity), 300L);
                }
                return;
            }
            default:
                // When contentScroll is visible, the else branch calls onEditHidden instead of
                // creating a page.
                if (editPageActivity.getBinding().contentScroll.getVisibility() != 0) {
                    if (editPageActivity.getViewModel().selectMode) {
                        String string = editPageActivity.getString(R.string.select_chapter_hint);
                        ViewUtils.showToast(editPageActivity, string);
                    } else {
                        PageBean current = editPageActivity.getViewModel().currentPage;
                        // The current page is saved before the fields are cleared below, so its
                        // text is not lost. When it is null there is nothing to save.
                        if (current != null) editPageActivity.getViewModel().savePage(current);
                        // 8 is View.GONE and 0 is View.VISIBLE: previewPanel and contentScroll are
                        // hidden, while btnMenu and scrollView are shown.
                        editPageActivity.getBinding().previewPanel.setVisibility(8);
                        editPageActivity.getBinding().btnMenu.setVisibility(0);
                        editPageActivity.getBinding().scrollView.setVisibility(0);
                        editPageActivity.getBinding().contentScroll.setVisibility(8);
                        editPageActivity.getBinding().btnMenu.setImageResource(R.drawable.menu);
                        EditSession viewModel = editPageActivity.getViewModel();
                        int variant = ThemeBackground.bgVariant;
                        // The new page gets an empty title and content in the current chapter. The
                        // last argument is 0 when bgVariant is 0 or 1, and otherwise the chapter's
                        // current page count, for example 3 for a chapter holding 3 pages.
                        viewModel.addPage("", "", viewModel.chapterId, false,
                                variant != 0 && variant != 1
                                        ? editPageActivity.getViewModel().pagesOf(editPageActivity.getViewModel().chapterId).size()
                                        : 0);
                        editPageActivity.onMenuToggled(true, false);
                        // Both scroll containers return to the top, so the blank page is shown
                        // from its start.
                        editPageActivity.getBinding().scrollView.scrollTo(0, 0);
                        editPageActivity.getBinding().contentScroll.scrollTo(0, 0);
                        editPageActivity.getBinding().titleEdit.setText("");
                        editPageActivity.getBinding().contentEdit.setText("");
                        editPageActivity.getBinding().contentEdit.requestFocus();
                        View inputPanel = editPageActivity.getBinding().tabIconView;
                        if (inputPanel.getVisibility() != 0) {
                            inputPanel.postDelayed(new n1_2(8, editPageActivity), 300L);
                        }
                    }
                } else {
                    editPageActivity.onEditHidden();
                }
                return;
        }
    }
}
