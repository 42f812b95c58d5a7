/*
 * Handles a pick from the editor's tools menu. It resets the Markdown button's rotation and closes
 * the tools dialog. It then toggles the format dialog for 6, opens search and replace on the
 * current content for 7, or passes any other number to the editor's action handler. Edits made
 * through the format dialog come back through TextFormatCallback.
 */
package app.editor.actions;

import android.content.res.Configuration;

import callback.ValueCallback;
import app.dialog.FormatMenuDialog;
import app.dialog.SearchReplaceDialog;
import app.writer.theme.ThemeBackground;
import com.zallazo.writer.modules.edit.EditPageActivity;

/**
 * Callback of the tools menu on the editor page.
 */
public final class ToolbarActionCallback implements ValueCallback {
    private final EditPageActivity editor;

    public ToolbarActionCallback(EditPageActivity editor) {
        this.editor = editor;
    }

    @Override
    public void accept(Object o) {
        int i = ((Number) o).intValue();
        editor.getBinding().tabIconView.btnMd.animate().rotation(0).setDuration(500).start();
        if (editor.toolsDialog != null) editor.toolsDialog.dismiss();

        switch (i) {
            case 6 -> {
                // The dialog counts as showing only when the fragment and its inner dialog both
                // exist and the dialog is visible. A second press of 6 then closes it instead of
                // stacking a new one.
                boolean showing = editor.formatDialog != null && editor.formatDialog.getDialog() != null && editor.formatDialog.getDialog().isShowing();
                if (showing) {
                    if (editor.formatDialog != null) editor.formatDialog.dismiss();
                } else {
                    // For example, a window height of 2400 with a keyboard offset of 100 gives 2300.
                    int fixedHeight = editor.resolvedScreenH - editor.keyboardOffset;
                    boolean isCurrent = ThemeBackground.orientationMode == Configuration.ORIENTATION_LANDSCAPE;
                    TextFormatCallback listener = new TextFormatCallback(editor);
                    FormatMenuDialog dialog = new FormatMenuDialog();
                    dialog.isCurrent = isCurrent;
                    dialog.dimAmount = 0f;
                    dialog.fixedHeight = fixedHeight;
                    dialog.listener = listener;
                    dialog.offsetY = -100;
                    // Stored on the editor so the next press of 6 can find and dismiss it.
                    editor.formatDialog = dialog;
                    dialog.show(editor.getSupportFragmentManager());
                }
            }
            case 7 -> SearchReplaceDialog.show(editor, editor.getBinding().contentEdit.getText().toString(), new TextSetCallback(editor));
            default -> editor.getEditViewUtils().handleAction(i);
        }
    }
}
