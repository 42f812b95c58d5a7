package app.editor.actions;

import android.view.View;

import androidx.appcompat.widget.j1_2;
import androidx.appcompat.widget.n1_2;

import app.util.ViewUtils;

import app.writer.theme.ThemeBackground;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.edit.EditPageActivity;

import viewmodel.EditViewModel;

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
                editPageActivity.getBinding().contentEdit.setSelection(editPageActivity.getBinding().contentEdit.length());
                View inputPanel = editPageActivity.getBinding().inputPanel;
                if (inputPanel.getVisibility() != 0) {
                    inputPanel.postDelayed(new j1_2(7, editPageActivity), 300L);
                }
                return;
            }
            default:
                if (editPageActivity.getBinding().chapterPanel.getVisibility() != 0) {
                    if (editPageActivity.getViewModel().selectMode) {
                        String string = editPageActivity.getString(R.string.select_chapter_hint);
                        ViewUtils.showToast(editPageActivity, string);
                    } else {
                        editPageActivity.saveChapter();
                        editPageActivity.getHeaderBinding().header.setVisibility(8);
                        editPageActivity.getBinding().menuButton.setVisibility(0);
                        editPageActivity.getBinding().editScroll.setVisibility(0);
                        editPageActivity.getBinding().chapterPanel.setVisibility(8);
                        editPageActivity.getBinding().menuButton.setImageResource(R.drawable.menu);
                        EditViewModel viewModel = editPageActivity.getViewModel();
                        int variant = ThemeBackground.bgVariant;
                        EditViewModel.updateChapter$default(viewModel, "", "", 0, false,
                                variant != 0 && variant != 1
                                        ? editPageActivity.getViewModel().getChapters(editPageActivity.getViewModel().bookId).size()
                                        : 0,
                                28);
                        editPageActivity.switchEditMode(true, false);
                        editPageActivity.getBinding().editScroll.scrollTo(0, 0);
                        editPageActivity.getBinding().chapterPanel.scrollTo(0, 0);
                        editPageActivity.getBinding().titleView.setText("");
                        editPageActivity.getBinding().contentEdit.setText("");
                        editPageActivity.getBinding().contentEdit.requestFocus();
                        View inputPanel = editPageActivity.getBinding().inputPanel;
                        if (inputPanel.getVisibility() != 0) {
                            inputPanel.postDelayed(new n1_2(8, editPageActivity), 300L);
                        }
                    }
                } else {
                    editPageActivity.hideChapterPanel();
                }
                return;
        }
    }
}
